// Stand-in for kotlin-reflect internals that R8 renamed into package reflectsupport.
package reflectsupport

import calls.CallableInvoker

object ReflectSupport {
    /** The number of arguments [caller] takes. */
    @JvmStatic
    fun arity(caller: CallableInvoker<*>): Int = caller.parameterTypes.size
}
