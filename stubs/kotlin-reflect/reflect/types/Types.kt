// Stand-in for kotlin-reflect's type projections (R8 renamed them into package reflect.types).
package reflect.types

import reflect.attributes.TypeAttrs
import reflect.descriptors.TypeParamDescriptor

enum class VarianceKind(val allowsOut: Boolean) { INVARIANT(true), IN_VARIANCE(false), OUT_VARIANCE(true) }

class TypeConstructor(val parameters: List<Any?>)

/** The erased upper bound of a type parameter. */
open class ErasedTypeBound(private val constructor: TypeConstructor) {
    fun typeConstructor(): TypeConstructor = constructor
}

interface TypeArgument

class TypeArgumentImpl(val type: Any, val variance: VarianceKind) : TypeArgument

/** A star projection of a type parameter. */
class StarProjection(val parameter: TypeParamDescriptor) : TypeArgument {
    companion object {
        @JvmStatic
        fun create(parameter: TypeParamDescriptor, attrs: TypeAttrs): TypeArgument = StarProjection(parameter)
    }
}
