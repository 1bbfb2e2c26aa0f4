// Stand-in for Media3's synchronous MediaCodec adapter (R8 renamed it player.codec.session.CodecSession).
package player.codec.session

import android.media.MediaCodec
import player.codec.CodecAdapter

class CodecSession(codec: MediaCodec) : CodecAdapter
