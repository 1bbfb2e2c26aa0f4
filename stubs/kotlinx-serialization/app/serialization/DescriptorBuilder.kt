// Stand-in for kotlinx.serialization's ClassSerialDescriptorBuilder with its element step as R8
// renamed it (app.serialization.DescriptorBuilder.addElement).
package app.serialization

class DescriptorBuilder(val serialName: String) {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<Any>()

    companion object {
        @JvmStatic
        fun addElement(builder: DescriptorBuilder, name: String, descriptor: Any) {
            builder.elementNames += name
            builder.elementDescriptors += descriptor
        }
    }
}
