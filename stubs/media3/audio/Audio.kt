// Stand-in for Media3 renderer event internals that R8 renamed into package audio (event
// dispatcher, its player host and posted events), which no registry here serves.
package audio

import android.os.Handler

class PlaybackEvent(@JvmField val kind: Int)

/** Analytics: builds event times from the reading period and sends events. */
class Analytics {
    class PeriodQueue {
        @JvmField var readingPeriodId: Any? = null
    }

    @JvmField val periodQueue = PeriodQueue()

    fun createEventTime(periodId: Any?): Any? = periodId

    fun sendEvent(eventTime: Any?, eventId: Int, event: Any?) = Unit
}

class PlayerRef(@JvmField val analytics: Analytics)

class ComponentListener(@JvmField val player: PlayerRef)

class EventHandlerHolder(@JvmField val handler: Handler?, @JvmField val listener: ComponentListener)

class PlayerHost(@JvmField val eventDispatcher: EventHandlerHolder)

/** Delivers [event] for [holder] when run. */
class PostEventAction(@JvmField val holder: EventHandlerHolder, @JvmField val event: PlaybackEvent, kind: Int) : Runnable {
    override fun run() {
        holder.listener.player.analytics.sendEvent(null, event.kind, event)
    }
}
