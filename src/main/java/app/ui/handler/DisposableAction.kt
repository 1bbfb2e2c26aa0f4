/*
 * Undoes a registration when disposed: kind 0 removes a posted runnable from a handler, while any
 * other kind detaches an observer from the file watcher registered under a string key.
 */
package app.ui.handler

import kotlinx.coroutines.DisposableHandle
import java.lang.Runnable

import observing.Observer

import filewatch.FileWatcher

class DisposableAction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : DisposableHandle {
    override fun dispose() {
        when (kind) {
            0 -> (target as HandlerContext).handler.removeCallbacks(argument as Runnable)
            else -> {
                val key = target as String
                val observer = argument as Observer
                // The lookup, the observer removal and the emptiness check run under
                // FileWatcher.LOCK as one step; an unknown key leaves everything unchanged.
                synchronized(FileWatcher.LOCK) {
                    val watchers = FileWatcher.watchers
                    val registration = watchers[key] as FileWatcher?
                    if (registration != null) {
                        registration.observers.remove(observer)
                        // Stop watching once the last observer is gone
                        if (registration.observers.isEmpty()) {
                            watchers.remove(key)
                            registration.stopWatching()
                        }
                    }
                }
            }
        }
    }
}
