// Stand-in for Media3 player internals that R8 renamed into package player (listener set, analytics
// collector, decoder counters, size event), which no registry here serves.
package player

import media.VideoSize
import source.MediaPeriodId

class SizeChangedEvent(size: VideoSize)

class PlaybackCounters

/** The player's listeners; events are queued to them by id. */
class ListenerSet {
    fun queueEvent(eventId: Int, event: Any?) = Unit
}

class PeriodTracker {
    @JvmField var currentPeriodId: MediaPeriodId? = null
}

/** Sends analytics events stamped with an event time. */
class EventCollector {
    @JvmField val periodTracker = PeriodTracker()

    fun eventTimeFor(periodId: MediaPeriodId?): Any? = periodId

    fun dispatchEvent(eventTime: Any?, eventId: Int, event: Any?) = Unit
}

class PlayerCore {
    @JvmField var sizeInfo: VideoSize? = null
    @JvmField val listeners = ListenerSet()
    @JvmField val eventCollector = EventCollector()
}
