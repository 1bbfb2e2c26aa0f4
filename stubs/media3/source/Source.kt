// Stand-in for Media3 media-source internals that R8 renamed into package source (progressive
// media period, period ids), which no registry here serves.
package source

import extractor.DataCallback

/** A media period id; [periodUid] names the period, [isAd] tells ad periods apart. */
data class MediaPeriodId(val periodUid: Any, val adGroupIndex: Int = -1) {
    fun isAd(): Boolean = adGroupIndex != -1
}

/** Told when a period's duration or seekability changes. */
fun interface SourceInfoListener {
    fun onSourceInfoChanged(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
}

/** A progressive period: its seek map, duration and preparation state. */
class LoadingMediaPeriod(@JvmField val listener: SourceInfoListener, @JvmField val headers: Any?, @JvmField val lengthKnown: Boolean) {
    @JvmField var dataCallback: DataCallback? = null
    @JvmField var durationUs: Long = -9223372036854775807L
    @JvmField var live = false
    @JvmField var dataType = 1
    @JvmField var prepared = false

    fun finishPrepare() {
        prepared = true
    }
}
