// Stand-in for Google Mobile Ads (AdMob) rewarded ads, which no registry here serves. A blank ad unit
// id fails the load; otherwise the ad loads on the main looper and shows as a full-screen dialog. The
// reward is earned when the user closes it after watching at least [RewardedAd.WATCH_MS].
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandIn

class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null
    private var shown = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        if (shown) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(3, "The ad has already been shown.", StandIn.DOMAIN))
            return
        }
        shown = true
        StandIn.showScreen(activity, "Ad: watch ${WATCH_MS / 1000} s for the reward", {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            paidListener?.onPaidEvent(StandIn.noRevenue())
        }, { openMs ->
            if (openMs >= WATCH_MS) listener.onUserEarnedReward(RewardItem(1, "reward"))
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        })
    }

    companion object {
        const val WATCH_MS = 5000L

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            StandIn.post {
                if (adUnitId.isBlank()) callback.onAdFailedToLoad(StandIn.invalidUnit())
                else callback.onAdLoaded(RewardedAd())
            }
        }
    }
}
