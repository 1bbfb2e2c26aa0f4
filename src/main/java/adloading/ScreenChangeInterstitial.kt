package adloading

import android.content.Context
import app.ads.callbacks.InterstitialLoadCallback
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The AdMob interstitial shown between screens (after connecting, choosing a server or a location):
 * at most one ad is held. InterstitialLoadCallback fills it, and FullScreenCallback empties it when
 * it closes, tells [callback] and loads the next one.
 */
object ScreenChangeInterstitial {
    var mInterstitialAd: InterstitialAd? = null
    var isInterstitialLoading = false

    /** The screen waiting for the shown ad: true when it closed, false when it could not show. */
    var callback: ((Boolean) -> Any?)? = null
    var clickCount = 0

    /** Loads an ad for [adUnitId] unless one is held or loading; premium users get none. */
    fun loadAd(context: Context, adUnitId: String) {
        if (mInterstitialAd != null || isInterstitialLoading || AppPreferences.Q()) return
        isInterstitialLoading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(context, 2))
    }

    // The names other screens use for the same members.
    var interstitial by ::mInterstitialAd
    var interstitialAd by ::mInterstitialAd
    var onAdDismissed by ::callback
    fun load(context: Context, adUnitId: String) = loadAd(context, adUnitId)
    fun show(context: Context, adUnitId: String) = loadAd(context, adUnitId)
    fun showAd(context: Context, adUnitId: String) = loadAd(context, adUnitId)
}
