// Stand-in for Yandex Mobile Ads rewarded ads, which no registry here serves. A blank ad unit id fails
// the load; otherwise the ad loads on the main looper and shows once as a full-screen dialog. The
// reward is earned when the user closes it after watching at least [RewardedAd.WATCH_MS].
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.YandexStandIn

class Reward

interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdFailedToShow(error: AdError) {}
    fun onAdDismissed() {}
    fun onRewarded(reward: Reward) {}
}

class RewardedAdLoader(private val context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) { this.listener = listener }

    fun loadAd(configuration: AdRequestConfiguration) {
        YandexStandIn.post {
            if (configuration.adUnitId.isBlank()) listener?.onAdFailedToLoad(YandexStandIn.invalidUnit())
            else listener?.onAdLoaded(RewardedAd())
        }
    }
}

class RewardedAd internal constructor() {
    private var listener: RewardedAdEventListener? = null
    private var shown = false

    fun setAdEventListener(listener: RewardedAdEventListener?) { this.listener = listener }

    fun show(activity: Activity) {
        if (shown) {
            listener?.onAdFailedToShow(AdError("The ad has already been shown"))
            return
        }
        shown = true
        YandexStandIn.showScreen(activity, "Ad: watch ${WATCH_MS / 1000} s for the reward", {}, { openMs ->
            if (openMs >= WATCH_MS) listener?.onRewarded(Reward())
            listener?.onAdDismissed()
        })
    }

    companion object {
        const val WATCH_MS = 5000L
    }
}
