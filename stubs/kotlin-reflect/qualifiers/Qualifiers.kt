// Stand-in for kotlin-reflect internals that R8 renamed into package qualifiers (default type qualifiers).
package qualifiers

import annotations.Annotations

class TypeQualifiers(val annotations: List<Any?>)

class QualifierResolver {
    /** The defaults with [annotations] added. */
    fun mergeDefaultQualifiers(defaults: TypeQualifiers, annotations: Annotations): TypeQualifiers =
        TypeQualifiers(defaults.annotations + annotations.list)
}
