// Stand-in for Coil's internal Lifecycle.awaitStarted, in the continuation-passing form the
// app's ResultContinuation calls (R8 moved it into package db).
package db

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

object Lifecycles {
    /** Returns Unit when [lifecycle] is absent or started; otherwise resumes [continuation] on start. */
    @JvmStatic
    fun awaitStarted(lifecycle: Lifecycle?, continuation: Continuation<Any?>): Any? {
        if (lifecycle == null || lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return Unit
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    lifecycle.removeObserver(this)
                    continuation.resume(Unit)
                }
            }
        })
        return COROUTINE_SUSPENDED
    }
}
