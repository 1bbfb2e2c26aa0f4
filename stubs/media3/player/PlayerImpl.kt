// Stand-in for Media3 ExoPlayer internals that R8 renamed into package player (player, playback
// info, timelines, messages), which no registry here serves.
package player

import source.MediaPeriodId
import timeline.MediaTimeline

/** A period of a timeline: where it starts in its window. */
class Period {
    @JvmField var positionInWindowUs: Long = 0L
}

/** A timeline of periods. */
open class Timeline {
    open fun isEmpty(): Boolean = true

    /** Fills [period] for the period [uid] and returns it. */
    open fun getPeriodByUid(uid: Any, period: Period): Period = period
}

/** A timeline made of one child timeline per playlist item. */
class ArrayTimeline(@JvmField val timelines: Array<MediaTimeline>) : Timeline() {
    override fun isEmpty(): Boolean = timelines.isEmpty()
}

class PlaylistItem {
    @JvmField var timeline: MediaTimeline? = null
}

/** The playback state: timeline, period and positions. */
class PlaybackPosition(
    @JvmField val timeline: Timeline,
    @JvmField val periodId: MediaPeriodId,
    @JvmField val requestedPositionUs: Long,
    @JvmField val positionUs: Long,
)

/** An update from the playback thread. */
class PlaybackInfoUpdate(@JvmField val playbackInfo: PlaybackPosition) {
    @JvmField var operationAcks = 0
    @JvmField var positionDiscontinuity = false
    @JvmField var discontinuityReason = 0
}

class PlayerImpl(@JvmField var playbackInfo: PlaybackPosition) {
    @JvmField var pendingOperationAcks = 0
    @JvmField var pendingDiscontinuity = false
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var maskingWindowIndex = -1
    @JvmField var maskingWindowPositionMs = 0L
    @JvmField val mediaSourceHolders = ArrayList<Any?>()
    @JvmField val period = Period()

    fun updatePlaybackInfo(info: PlaybackPosition, timelineChangeReason: Int, positionChanged: Boolean, discontinuityReason: Int, contentPositionUs: Long, mediaItemTransitionReason: Int) {
        playbackInfo = info
    }
}

class PlayerException(message: String) : Exception(message)

/** Receives player messages. */
fun interface MessageTarget {
    @Throws(PlayerException::class)
    fun handleMessage(messageType: Int, payload: Any?)
}

/** A message for [target]; [markAsProcessed] releases a waiting sender. */
class PendingPlayerMessage(@JvmField val target: MessageTarget, @JvmField val messageType: Int, @JvmField val payload: Any?) {
    @JvmField var processed = false

    @Synchronized
    fun markAsProcessed(isDelivered: Boolean) {
        processed = true
    }
}

class DecoderStats

/** Media3's Assertions/Log helpers. */
object Checks {
    @JvmStatic
    fun checkState(expression: Boolean) {
        check(expression)
    }

    @JvmStatic
    fun logError(tag: String, message: String, e: Throwable) {
        android.util.Log.e(tag, message, e)
    }
}
