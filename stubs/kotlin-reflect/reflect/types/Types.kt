// Stand-in for kotlin-reflect's type projections (R8 renamed them into package reflect.types).
package reflect.types

import reflect.attributes.TypeAttrs
import reflect.descriptors.TypeParamDescriptor
import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeConstructor(val parameters: List<Any?>)

/** The erased upper bound of a type parameter. */
open class ErasedTypeBound(private val constructor: TypeConstructor) {
    fun typeConstructor(): TypeConstructor = constructor
}

interface TypeArgument

class TypeArgumentImpl(val type: Any, val variance: Variance) : TypeArgument

/** A star projection of a type parameter. */
class StarProjection(val parameter: TypeParamDescriptor) : TypeArgument {
    companion object {
        @JvmStatic
        fun create(parameter: TypeParamDescriptor, attrs: TypeAttrs): TypeArgument = StarProjection(parameter)
    }
}
