/*
 * Exposes System.currentTimeMillis as a no-argument function object through the shared INSTANCE,
 * so a clock can be passed where a () -> Any? is expected; each call returns the current
 * milliseconds, boxed.
 */
package app.imageload

import kotlin.jvm.internal.FunctionReferenceImpl

class CurrentTimeFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        return System.currentTimeMillis()
    }

    companion object {
        @JvmField
        val INSTANCE = CurrentTimeFunction(0, System::class.java, "currentTimeMillis", "currentTimeMillis()J", 0)
    }
}
