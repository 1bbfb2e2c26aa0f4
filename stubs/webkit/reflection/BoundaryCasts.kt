// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass (R8 renamed it
// reflection.BoundaryCasts): wraps an invocation handler as a proxy of the boundary interface.
package reflection

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryCasts {
    @JvmStatic
    fun castTo(type: Class<*>, handler: InvocationHandler?): Any? =
        if (handler == null) null else Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)
}
