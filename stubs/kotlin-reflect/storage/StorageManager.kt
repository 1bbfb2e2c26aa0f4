// Stand-in for kotlin-reflect internals that R8 renamed into package storage.
package storage

class StorageManager
