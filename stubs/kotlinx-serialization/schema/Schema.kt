// Stand-in for kotlinx.serialization's SerialDescriptor as R8 renamed it (package schema).
package schema

enum class DescriptorKind { CLASS, ENUM }

open class ClassDescriptor(val kind: DescriptorKind, private val names: List<String>, private val annotations: List<List<Annotation>>) {
    fun elementCount(): Int = names.size

    fun elementName(index: Int): String = names[index]

    fun elementAnnotations(index: Int): List<Annotation> = annotations[index]
}
