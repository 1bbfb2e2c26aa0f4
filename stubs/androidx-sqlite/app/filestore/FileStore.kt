// Stand-in for the per-process file lock of androidx.sqlite's ProcessLock (R8 renamed it
// app.filestore.FileStore): a lock file named after the database.
package app.filestore

class FileStore(filename: String)
