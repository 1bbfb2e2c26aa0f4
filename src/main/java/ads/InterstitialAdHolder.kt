package ads

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

/**
 * The Yandex interstitial, for users served by Yandex ads: the loader in flight and the loaded ad.
 * YandexAdListener kind 0 fills it and AdEventListener kind 19 empties it once the ad closes.
 * The screens show it when the connection succeeds, on the splash, premium and report screens.
 */
object InterstitialAdHolder {
    var loader: InterstitialAdLoader? = null
    var ad: InterstitialAd? = null

    /** True from a successful load until the next load starts. */
    var isLoaded = false

    /** True once a load has finished, with or without an ad. */
    var isDone = false

    /** True once a shown ad has been closed. */
    var adClosed = false

    /** The screen waiting for the shown ad to close; a screen that goes away clears it. */
    var onAdDismissed: ((Boolean) -> Any?)? = null

    /** Starts loading an interstitial for [adUnitId]; the new loader replaces the one held. */
    fun load(context: Context, adUnitId: String) {
        isLoaded = false
        loader = InterstitialAdLoader(context).apply {
            setAdLoadListener(YandexAdListener(0))
            loadAd(AdRequestConfiguration.Builder(adUnitId).build())
        }
    }

    // The names other screens use for the same members.
    var interstitialAdLoader by ::loader
    var interstitialAd by ::ad
    var isAdLoaded by ::isLoaded
    var isAdRequested by ::isLoaded
    var isShown by ::isLoaded
    var isAdShown by ::isLoaded
}
