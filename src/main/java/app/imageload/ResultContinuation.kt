@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imageload

import androidx.lifecycle.Lifecycle
import db.Lifecycles
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Holds the state of a suspended awaitStarted call; label records which suspension point to
 * resume from.
 */
internal class ResultContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var lifecycleOwner: Lifecycle? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var ref: ObjectRef<*>? = null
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
