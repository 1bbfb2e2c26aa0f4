// Stand-in for kotlinx.serialization descriptor internals that R8 renamed into
// app.serialization.descriptors (the real builder's constructor and generated descriptors are
// internal).
package app.serialization.descriptors

/** A serial descriptor, known by its name. */
open class ClassDescriptor(val serialName: String) {
    fun describe(): String = serialName
}

/** A class descriptor's builder: its annotations and element step. */
class DescriptorBuilder {
    var annotations: List<Annotation> = emptyList()

    fun element(name: String, descriptor: ClassDescriptor) = Unit
}

/** A generated descriptor's element names and descriptors. */
class DescriptorHolder(val names: Array<String>, val descriptors: Array<ClassDescriptor>)

object PolymorphicKinds {
    val open = "OPEN"
}
