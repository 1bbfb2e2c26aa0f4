package app.util

import adloading.ScreenChangeInterstitial
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.AppPreferences

/**
 * Leaving a screen: the loaded between-screens interstitial is shown first (never to premium users)
 * and onDone runs when it closes, with true when it was shown, or at once with false when there is
 * none. checkProvided guards what the DI providers return.
 */
object BackPressRegistrar {
    fun register(activity: FragmentActivity, onDone: (Boolean) -> Any?) {
        val ad = ScreenChangeInterstitial.mInterstitialAd
        if (AppPreferences.Q() || ad == null) {
            onDone(false)
            return
        }
        ScreenChangeInterstitial.callback = onDone
        ad.show(activity)
    }

    fun <T> checkProvided(value: T?): T = checkNotNull(value) { "Cannot return null from a provider" }
}
