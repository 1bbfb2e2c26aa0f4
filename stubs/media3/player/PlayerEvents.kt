// Stand-in for Media3 player internals that R8 renamed into package player (listener set, analytics
// collector, decoder counters, size event), which no registry here serves.
package player

import media.SizeInfo
import source.MediaPeriodId

class SizeChangedEvent(@JvmField val size: SizeInfo)

class PlaybackCounters {
    @JvmField var renderedOutputBufferCount = 0
}

/** Events queued by id until flushed. */
class ListenerSet {
    @JvmField val queued = ArrayList<Pair<Int, Any?>>()

    fun queueEvent(eventId: Int, event: Any?) {
        queued += eventId to event
    }
}

class PeriodTracker {
    @JvmField var currentPeriodId: MediaPeriodId? = null
}

/** Sends analytics events stamped with an event time. */
class EventCollector {
    @JvmField val periodTracker = PeriodTracker()
    @JvmField val sent = ArrayList<Pair<Int, Any?>>()

    fun eventTimeFor(periodId: MediaPeriodId?): Any? = periodId

    fun dispatchEvent(eventTime: Any?, eventId: Int, event: Any?) {
        sent += eventId to event
    }
}

class PlayerCore {
    @JvmField var sizeInfo: SizeInfo? = null
    @JvmField val listeners = ListenerSet()
    @JvmField val eventCollector = EventCollector()
}
