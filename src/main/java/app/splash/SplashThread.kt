package app.splash

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import ads.ReturningSplashInterstitial
import ads.InterstitialAdHolder
import ads.FirstRunSplashInterstitial

/**
 * The splash's last step, off the main thread. Mode 1 (premium) goes straight home; mode 0 waits,
 * at most [WAIT_MS], until the splash ad that SplashTask started has finished loading, then shows
 * it (SplashAction 6 for Yandex users, 5 otherwise), which leads on once it closes.
 */
class SplashThread(private val fragment: SplashFragment, private val mode: Int) : Thread() {
    override fun run() {
        if (mode == 0) {
            val end = System.currentTimeMillis() + WAIT_MS
            while (!adLoadDone() && System.currentTimeMillis() < end) {
                try {
                    sleep(100)
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
        val kind = if (mode == 1) 1 else if (AppPreferences.isYandexAds() == true) 6 else 5
        Handler(Looper.getMainLooper()).post {
            if (fragment.isAdded) SplashAction(fragment, kind).invoke()
        }
    }

    private fun adLoadDone() = when {
        AppPreferences.isYandexAds() == true -> InterstitialAdHolder.isDone
        AppPreferences.isFirstTimeNewStrategy() -> FirstRunSplashInterstitial.isDone
        else -> ReturningSplashInterstitial.isDone
    }

    private companion object {
        const val WAIT_MS = 8000L
    }
}
