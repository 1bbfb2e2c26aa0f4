package app.connectionsuccess

import android.os.CountDownTimer
import app.timer.CountDownTimerImpl
import com.bumptech.glide.f_2
import de.blinkt.openvpn.core.OpenVPNService

/**
 * Grants extraMillis of reward time and records when it was given.
 */
class AddRewardTimeAction(private val extraMillis: Long) : Function0<Unit> {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Throws if f_2.c is null.
        val editor = f_2.c!!.edit()
        editor.putLong("reward_given_time", now)
        editor.apply()

        // Add to remaining time
        if (f_2.t() <= 60000L) {
            // At or below one minute the reward replaces the value instead of adding to it. For
            // example, 30000 becomes 600000 with a 600000 reward, while 120000 becomes 720000.
            f_2.f0(extraMillis)
        } else {
            f_2.f0(f_2.t() + extraMillis)
        }

        // Restart a running countdown so it picks up the new start value
        if (OpenVPNService.K) {
            val countdownHolder = OpenVPNService.M
            if (countdownHolder != null) {
                val timer: CountDownTimer? = countdownHolder.countDownTimer as CountDownTimerImpl?
                if (timer != null) {
                    timer.cancel()
                    countdownHolder.countDownTimer = null
                    // The new timer restarts from the stored start value, which defaults to
                    // 3600000 ms (one hour) when unset.
                    val initialTime = f_2.c?.getLong("count_down_start_val", 3600000L)!!
                    countdownHolder.interval = countdownHolder.interval
                    val offset = countdownHolder.interval
                    val newTimer = CountDownTimerImpl(countdownHolder, initialTime, offset)
                    countdownHolder.countDownTimer = newTimer
                    newTimer.start()
                }
            }
        }
    }
}
