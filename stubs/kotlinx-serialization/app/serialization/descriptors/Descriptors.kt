// Stand-in for kotlinx.serialization descriptor internals that R8 renamed into
// app.serialization.descriptors (the real builder's constructor and generated descriptors are
// internal).
package app.serialization.descriptors

/** A serial descriptor: its name, kind and elements. */
open class ClassDescriptor(val serialName: String, val kind: Any?, val elementNames: List<String> = emptyList()) {
    fun describe(): String = serialName
}

/** Collects a class descriptor's elements and annotations. */
class DescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<ClassDescriptor>()

    fun element(name: String, descriptor: ClassDescriptor) {
        elementNames += name
        elementDescriptors += descriptor
    }
}

/** A generated descriptor's element names and descriptors. */
class DescriptorHolder(val names: Array<String>, val descriptors: Array<ClassDescriptor>)

object PolymorphicKinds {
    val open = "OPEN"
}
