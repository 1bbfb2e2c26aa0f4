package runnable

import session.ReconnectTimer

/** The timer's tick (kind 3, the only kind built): while it runs, tells the time and comes back in a second. */
class ReconnectRunnable(private val timer: ReconnectTimer, private val kind: Int) : Runnable {
    override fun run() {
        if (!timer.running) return
        timer.tickListener?.invoke(System.currentTimeMillis() - timer.startTime)
        timer.handler?.postDelayed(this, 1000L)
    }
}
