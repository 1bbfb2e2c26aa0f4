// Stand-in for a Glide-internal resettable handler interface (R8 renamed it imaging.handlers.ImageHandler).
package imaging.handlers

interface ImageHandler {
    fun reset()
}
