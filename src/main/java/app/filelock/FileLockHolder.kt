/*
 * Hands out one ReentrantLock per file name from a process-wide map, guarded by synchronizing on
 * LOCK_POOL. It opens a FileStore for that name only when useStore is true.
 */
package app.filelock

import app.compat.CompatHelper
import app.filestore.FileStore
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

class FileLockHolder(filename: String, useStore: Boolean) {
    val lock: ReentrantLock
    val store: FileStore?

    init {
        // One lock per file name, shared by every holder of that file
        lock = synchronized(LOCK_POOL) {
            locksByFile.getOrPut(filename) { ReentrantLock() }
        }
        store = if (useStore) FileStore(filename) else null
    }

    companion object {
        @JvmField
        val LOCK_POOL = CompatHelper(21)

        @JvmField
        val locksByFile = LinkedHashMap<String, ReentrantLock>()
    }
}
