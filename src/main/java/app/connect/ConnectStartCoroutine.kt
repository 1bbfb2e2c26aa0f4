package app.connect

import Ca.G0_2

/**
 * Runs task.f() in the caller's coroutine.
 */
suspend fun connectStart(task: G0_2) {
    task.f()
}
