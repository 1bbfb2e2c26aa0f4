package app.connect

import kotlinx.coroutines.Job as G0_2

/**
 * Runs task.join() in the caller's coroutine.
 */
suspend fun connectStart(task: G0_2) {
    task.join()
}
