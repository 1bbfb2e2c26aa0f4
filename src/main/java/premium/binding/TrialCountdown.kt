package premium.binding

import android.os.CountDownTimer
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

/**
 * Counts the trial offer down each second, keeping the time left in the fragment's `timer` (the
 * close actions skip the ad wait when it is nearly over).
 */
class TrialCountdown(private val fragment: PremiumFragment, millis: Long, private val kind: Int) :
    CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        fragment.timer = millisUntilFinished
    }

    override fun onFinish() {
        fragment.timer = 0L
    }
}
