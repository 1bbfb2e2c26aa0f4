@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imageload

import androidx.lifecycle.Lifecycle as s_2
import db.Lifecycles
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.ObjectRef as I_2

/**
 * Holds the state of a suspended awaitStarted call; label records which suspension point to
 * resume from.
 */
internal class ResultContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var lifecycleOwner: s_2? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var ref: I_2<*>? = null
    @JvmField
    var label: Int = 0

    /**
     * Stores the outcome, then re-enters awaitStarted with this same continuation so it
     * continues from the saved label.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the suspended call that it is being resumed.
        label = label or Int.MIN_VALUE
        return Lifecycles.awaitStarted(null, this)
    }
}
