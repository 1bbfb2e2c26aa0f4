// Stand-in for kotlin-reflect internals that R8 renamed into package calls (a function caller and its parameter types).
package calls

import java.lang.reflect.Type

open class CallableInvoker<out M>(val parameterTypes: List<Type>)
