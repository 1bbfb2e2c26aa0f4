// Stand-in for Media3's synchronous MediaCodec adapter (R8 moved it into package player.codec.session).
package player.codec.session

import android.media.MediaCodec
import player.codec.CodecAdapter

class SynchronousMediaCodecAdapter(codec: MediaCodec) : CodecAdapter
