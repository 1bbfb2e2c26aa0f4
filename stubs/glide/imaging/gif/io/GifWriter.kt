// Stand-in for Glide's ByteBufferUtil.toFile as R8 renamed it (imaging.gif.io.GifWriter).
package imaging.gif.io

import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.nio.ByteBuffer

object GifWriter {
    @JvmStatic
    fun writeToFile(buffer: ByteBuffer, file: File) = ByteBufferUtil.toFile(buffer, file)
}
