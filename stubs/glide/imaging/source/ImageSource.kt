// Stand-in for a Glide-internal availability check interface (R8 renamed it imaging.source.ImageSource).
package imaging.source

interface ImageSource {
    fun isAvailable(): Boolean
}
