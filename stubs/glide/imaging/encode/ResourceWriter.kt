// Stand-in for Glide's ResourceEncoder as the app's GIF encoder implements it (R8 renamed it
// imaging.encode.ResourceWriter; its method names differ from the served Glide's).
package imaging.encode

import com.bumptech.glide.load.Options
import java.io.File

interface ResourceWriter {
    fun write(data: Any?, file: File, options: Options): Boolean
    fun writeStrategy(options: Options): Int
}
