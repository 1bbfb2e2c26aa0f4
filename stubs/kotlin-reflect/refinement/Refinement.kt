// Stand-in for kotlin-reflect internals that R8 renamed into package refinement.
package refinement

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

class CapturedTypeConstructor(val supertypes: Lazy<List<*>?>)

fun interface TypeRefiner {
    fun refineType(type: KotlinTypeMarker): Any
}
