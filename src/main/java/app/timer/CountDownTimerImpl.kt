package app.timer

import android.os.CountDownTimer
import auth.TimerViewModel
import holder.CountDownHolder

/**
 * Counts the free session down, telling [holder]'s listener each tick and at the end; or, built
 * for the verification screen's [timer], waits a minute and then sets its timerFinished.
 */
class CountDownTimerImpl(
    private val holder: CountDownHolder?, millisInFuture: Long, interval: Long,
    private val timer: TimerViewModel? = null,
) : CountDownTimer(millisInFuture, interval) {
    constructor(timer: TimerViewModel) : this(null, 60_000L, 1_000L, timer)

    override fun onTick(millisUntilFinished: Long) {
        holder?.listener?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        holder?.listener?.onFinish()
        timer?.timerFinished?.value = true
    }
}
