// Stand-in for the shared file observer of a multi-process store (R8 renamed it
// filewatch.FileWatcher): one watcher per file, telling each registered observer of changes.
package filewatch

import android.os.FileObserver
import java.util.concurrent.CopyOnWriteArrayList
import observing.Observer

class FileWatcher(path: String) : FileObserver(path, MODIFY) {
    @JvmField val observers = CopyOnWriteArrayList<Observer>()

    override fun onEvent(event: Int, path: String?) {
        for (observer in observers) observer.onChanged(path)
    }

    companion object {
        @JvmField val LOCK = Any()
        @JvmField val watchers = HashMap<String, FileWatcher>()
    }
}
