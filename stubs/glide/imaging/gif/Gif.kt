// Stand-in for Glide's GifDrawable state and frame loader, which Glide keeps package-private (R8
// renamed them imaging.gif.GifDrawableHolder / GifFrameState).
package imaging.gif

import java.nio.ByteBuffer

/** The decoder's raw GIF bytes. */
class GifDecoderData(@JvmField val rawData: ByteBuffer)

class GifFrameState(@JvmField val decoder: GifDecoderData)

class GifState(@JvmField val frameLoader: Any)

class GifDrawableHolder(@JvmField val state: GifState)
