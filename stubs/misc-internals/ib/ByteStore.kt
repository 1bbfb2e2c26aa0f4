// Stand-in for the byte store behind a library's pooled buffer (R8 renamed it ib.ByteStore).
package ib

class ByteStore
