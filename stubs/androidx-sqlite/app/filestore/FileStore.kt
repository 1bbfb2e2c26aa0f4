// Stand-in for the per-process file lock of androidx.sqlite's ProcessLock (R8 renamed it
// app.filestore.FileStore): a lock file named after the database.
package app.filestore

import java.io.File
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.file.StandardOpenOption

class FileStore(@JvmField val filename: String) {
    private var channel: FileChannel? = null
    private var fileLock: FileLock? = null

    /** Takes the lock on [filename].lck inside [dir]. */
    fun lock(dir: File) {
        val file = File(dir, "$filename.lck")
        file.parentFile?.mkdirs()
        channel = FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE)
        fileLock = channel?.lock()
    }

    fun unlock() {
        fileLock?.release()
        channel?.close()
        fileLock = null
        channel = null
    }
}
