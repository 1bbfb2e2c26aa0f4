// Stand-in for kotlin-reflect internals that R8 renamed into package refinement.
package refinement

import typesystem.TypeMarker

class CapturedTypeConstructor(val supertypes: Lazy<List<*>?>)

fun interface TypeRefiner {
    fun refineType(type: TypeMarker): Any
}
