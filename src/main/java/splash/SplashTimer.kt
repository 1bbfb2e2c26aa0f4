package splash

import android.os.CountDownTimer
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

/**
 * The premium splash's countdown: each second SplashFragment.onTimerTick may end it early once the
 * splash ad is ready; at the end the splash continues.
 */
class SplashTimer(millis: Long, private val fragment: SplashFragment) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) = SplashFragment.onTimerTick(millisUntilFinished, fragment)

    override fun onFinish() = fragment.continueToNext()
}
