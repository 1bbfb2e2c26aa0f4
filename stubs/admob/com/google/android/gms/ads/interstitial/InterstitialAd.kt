// Stand-in for Google Mobile Ads (AdMob) interstitials, which no registry here serves. A blank ad unit
// id fails the load; otherwise the ad loads on the main looper and shows as a full-screen dialog that
// reports shown, impression, paid and dismissed through the callbacks the app set. An ad shows once.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.StandIn

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null
    private var shown = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun show(activity: Activity) {
        if (shown) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(3, "The ad has already been shown.", StandIn.DOMAIN))
            return
        }
        shown = true
        StandIn.showScreen(activity, "Ad", {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            paidListener?.onPaidEvent(StandIn.noRevenue())
        }, { fullScreenContentCallback?.onAdDismissedFullScreenContent() })
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            StandIn.post {
                if (adUnitId.isBlank()) callback.onAdFailedToLoad(StandIn.invalidUnit())
                else callback.onAdLoaded(InterstitialAd())
            }
        }
    }
}
