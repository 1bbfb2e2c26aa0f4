// Stand-in for Media3's MediaCodecUtil codec-list internals (R8 renamed them into package E3),
// which no registry here serves.
package E3

import android.media.MediaCodecInfo

interface CodecListProvider {
    fun getCodecCount(): Int
    fun getCodecInfoAt(index: Int): MediaCodecInfo
    fun secureDecodersExplicit(): Boolean
}

interface CodecCapabilityChecker {
    fun supportsSecurePlayback(feature: String?, mime: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun isSecureCodecSupported(name: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
}

fun interface StartListener {
    fun onStart()
}

interface ImageHandler {
    fun notifyStart(listener: StartListener)
    fun removeStartListener(listener: StartListener)
}
