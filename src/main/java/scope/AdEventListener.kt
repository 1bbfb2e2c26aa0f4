package scope

import ads.InterstitialAdHolder
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAdEventListener

/**
 * Events of a shown Yandex ad, merged into one class. Kind 19, the interstitial: the callback
 * becomes InterstitialAdHolder.onAdDismissed and is told true when the ad closes, false when it
 * cannot show; either way the ad is used up. Kind 1, the exit dialog's native ad, needs no handling.
 */
class AdEventListener(callback: ((Boolean) -> Any?)?, private val kind: Int) : InterstitialAdEventListener, NativeAdEventListener {

    constructor(kind: Int) : this(null, kind)

    init {
        if (kind == 19) InterstitialAdHolder.onAdDismissed = callback
    }

    override fun onAdClicked() {}

    override fun onAdDismissed() = finish(true)

    override fun onAdFailedToShow(error: AdError) = finish(false)

    private fun finish(shown: Boolean) {
        InterstitialAdHolder.ad = null
        InterstitialAdHolder.adClosed = shown
        val callback = InterstitialAdHolder.onAdDismissed
        InterstitialAdHolder.onAdDismissed = null
        callback?.invoke(shown)
    }
}
