// Stand-in for Yandex Mobile Ads interstitials, which no registry here serves. A blank ad unit id fails
// the load; otherwise the ad loads on the main looper and shows once as a full-screen dialog that
// reports dismissed to the listener the app set.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.YandexStandIn

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdFailedToShow(error: AdError) {}
    fun onAdDismissed() {}
    fun onAdClicked() {}
}

class InterstitialAdLoader(private val context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) { this.listener = listener }

    fun loadAd(configuration: AdRequestConfiguration) {
        YandexStandIn.post {
            if (configuration.adUnitId.isBlank()) listener?.onAdFailedToLoad(YandexStandIn.invalidUnit())
            else listener?.onAdLoaded(InterstitialAd())
        }
    }
}

class InterstitialAd internal constructor() {
    private var listener: InterstitialAdEventListener? = null
    private var shown = false

    fun setAdEventListener(listener: InterstitialAdEventListener?) { this.listener = listener }

    fun show(activity: Activity) {
        if (shown) {
            listener?.onAdFailedToShow(AdError("The ad has already been shown"))
            return
        }
        shown = true
        YandexStandIn.showScreen(activity, "Ad", {}, { listener?.onAdDismissed() })
    }
}
