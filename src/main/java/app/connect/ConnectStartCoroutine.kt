package app.connect

import kotlinx.coroutines.Job

/**
 * Runs task.join() in the caller's coroutine.
 */
suspend fun connectStart(task: Job) {
    task.join()
}
