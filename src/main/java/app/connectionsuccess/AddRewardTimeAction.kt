/*
 * Records when a reward was given and extends the saved countdown start value by extraMillis. When
 * OpenVPNService.K is true and OpenVPNService.M holds a CountDownTimerImpl, that timer is
 * cancelled and replaced with a new one started from the stored start value, so the added time
 * applies at once.
 */
package app.connectionsuccess

import android.os.CountDownTimer
import app.timer.CountDownTimerImpl
import com.bumptech.glide.AppPreferences
import de.blinkt.openvpn.core.OpenVPNService

class AddRewardTimeAction(private val extraMillis: Long) : Function0<Unit> {
    override fun invoke() {
        val now = System.currentTimeMillis()
        // Throws if AppPreferences.prefs is null.
        val editor = AppPreferences.prefs!!.edit()
        editor.putLong("reward_given_time", now)
        editor.apply()

        // Add to remaining time
        if (AppPreferences.countDownStartValue() <= 60000L) {
            // At or below one minute the start value is replaced, not increased: with extraMillis
            // 1800000, a value of 45000 becomes 1800000, but 120000 becomes 1920000.
            AppPreferences.setCountDownStartValue(extraMillis)
        } else {
            AppPreferences.setCountDownStartValue(AppPreferences.countDownStartValue() + extraMillis)
        }

        // Restart a running countdown so it picks up the new start value
        if (OpenVPNService.K) {
            val countdownHolder = OpenVPNService.M
            if (countdownHolder != null) {
                val timer: CountDownTimer? = countdownHolder.countDownTimer as CountDownTimerImpl?
                if (timer != null) {
                    timer.cancel()
                    countdownHolder.countDownTimer = null
                    val initialTime = AppPreferences.prefs?.getLong("count_down_start_val", 3600000L)!!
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
