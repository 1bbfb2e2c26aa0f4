// Stand-in for kotlinx.serialization's contextual and polymorphic serializer internals (R8 renamed
// them into app.serialization.cache).
package app.serialization.cache

class ContextSerializer

/** The polymorphic base class, by name. */
class BaseClass(private val type: Class<*>) {
    fun typeName(): String = type.name
}

class PolySerializer(val baseClass: BaseClass, val annotations: List<Annotation>)
