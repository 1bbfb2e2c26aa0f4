// Stand-in for Media3's MediaCodecAdapter factory types (R8 renamed them into package player.codec),
// which no registry here serves.
package player.codec

import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface

/** The codec to create, by name. */
class CodecDescriptor(@JvmField val name: String)

/** What a codec adapter is configured with. */
class CodecInfo(
    @JvmField val codecInfo: CodecDescriptor,
    @JvmField val mediaFormat: MediaFormat,
    @JvmField val surface: Surface?,
    @JvmField val crypto: MediaCrypto?,
)

interface CodecAdapter

interface CodecFactory {
    fun createAdapter(config: CodecInfo): CodecAdapter
}
