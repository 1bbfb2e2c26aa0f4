package app.timer

import android.os.CountDownTimer
import holder.CountDownHolder

/** Counts the free session down, telling [holder]'s listener each tick and at the end. */
class CountDownTimerImpl(private val holder: CountDownHolder, millisInFuture: Long, interval: Long) :
    CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        holder.listener?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        holder.listener?.onFinish()
    }
}
