// Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder with its element step as R8
// renamed it (app.serialization.DescriptorBuilder.addElement).
package app.serialization

class DescriptorBuilder {
    companion object {
        @JvmStatic
        fun addElement(builder: DescriptorBuilder, name: String, descriptor: Any) = Unit
    }
}
