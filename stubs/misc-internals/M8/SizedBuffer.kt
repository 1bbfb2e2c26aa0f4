// Stand-in for a library's pooled I/O buffer (R8 renamed it M8.SizedBuffer).
package M8

import ib.ByteStore

class SizedBuffer(store: ByteStore, size: Int)
