// Stand-in for kotlinx.serialization serializer internals that R8 renamed into app.serialization.
package app.serialization

import app.serialization.descriptors.ClassDescriptor

/** A serializer, known by its descriptor. */
open class SerializerRef(val descriptor: ClassDescriptor)

/** A plugin-generated descriptor. */
class GeneratedDescriptor(val names: Array<String>, private val elements: Array<ClassDescriptor>) {
    fun descriptorAt(index: Int): ClassDescriptor = elements[index]
}

object PrimitiveSerializers {
    val stringDescriptor = ClassDescriptor("kotlin.String")
}

class TripleValueSerializer(val firstSerializer: SerializerRef, val secondSerializer: SerializerRef, val thirdSerializer: SerializerRef)

class ListSerializerHolder(val annotations: List<Annotation>)
