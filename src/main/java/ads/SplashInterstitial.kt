package ads

import android.content.Context
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.dialogs.attachInterstitialPaidListener

/**
 * An AdMob interstitial that the splash screen loads and that is shown on leaving the splash or the
 * premium screen after it. [isDone] turns true when the load finishes, with or without an ad;
 * [adCallback] is told true when the shown ad closes and false when it cannot show.
 */
open class SplashInterstitial {
    var ad: InterstitialAd? = null
    var isLoading = false
    var isDone = false
    var onLoaded: ((Boolean) -> Any?)? = null
    var adCallback: ((Boolean) -> Any?)? = null
    var adDismissed = false

    /** Loads an ad for [adUnitId] unless one is held or loading; premium users get none. */
    fun load(context: Context, adUnitId: String) {
        if (ad != null || isLoading || AppPreferences.Q()) return
        isLoading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                attachInterstitialPaidListener(ad)
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = closed(true)
                    override fun onAdFailedToShowFullScreenContent(error: AdError) = closed(false)
                }
                this@SplashInterstitial.ad = ad
                finished()
            }

            override fun onAdFailedToLoad(error: LoadAdError) = finished()
        })
    }

    private fun finished() {
        isLoading = false
        isDone = true
    }

    private fun closed(shown: Boolean) {
        ad = null
        adDismissed = shown
        adCallback?.invoke(shown)
    }

    // The names other screens use for the same members.
    var contentCallback by this::adCallback
    var isLoaded by this::isDone
}

/** The splash interstitial of a first run, shown when the premium offer after the splash closes. */
object FirstRunSplashInterstitial : SplashInterstitial()

/** The splash interstitial of later runs. */
object ReturningSplashInterstitial : SplashInterstitial()
