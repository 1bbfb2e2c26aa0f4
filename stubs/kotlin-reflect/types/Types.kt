// Stand-in for kotlin-reflect internals that R8 renamed into package types.
package types

import refinement.TypeRefiner
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

enum class ProjectionKind { INVARIANT, IN, OUT }

/** A type with its arguments. */
class KotlinType(private val args: List<TypeArgument>) : KotlinTypeMarker {
    fun arguments(): List<TypeArgument> = args
}

class TypeArgument(private val kind: ProjectionKind, private val argumentType: KotlinType?) {
    fun isStarProjection(): Boolean = argumentType == null

    fun type(): KotlinType = argumentType!!

    fun projectionKind(): ProjectionKind = kind
}

class DeferredType(val computation: () -> Any?)

class TypeSubstitutor(private val expanded: Any) {
    /**
     * Returns the type unchanged; kotlin-reflect's substitutor instead replaces type parameters
     * with their arguments.
     */
    fun substitute(type: Any?): Any? = type

    companion object {
        @JvmStatic
        fun create(type: Any): TypeSubstitutor = TypeSubstitutor(type)
    }
}

class UnwrappedType(val type: KotlinTypeMarker) {
    fun refine(refiner: TypeRefiner): Any = refiner.refineType(type)
}
