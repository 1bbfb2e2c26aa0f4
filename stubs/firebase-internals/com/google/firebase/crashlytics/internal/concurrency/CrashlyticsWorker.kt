// Stand-in for Crashlytics' internal CrashlyticsWorker continuation steps (R8-renamed d/e), which no
// registry serves.
package com.google.firebase.crashlytics.internal.concurrency

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object CrashlyticsWorker {
    /** Runs [runnable] after [task] and completes with null. */
    @JvmStatic
    fun d(runnable: Runnable, task: Task<Any?>): Task<Any?> {
        runnable.run()
        return Tasks.forResult(null)
    }

    /** Hands [task]'s result to [continuation]. */
    @JvmStatic
    fun e(continuation: SuccessContinuation<Any?, Any?>, task: Task<Any?>): Task<Any?> = continuation.then(task.result)
}
