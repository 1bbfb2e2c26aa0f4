/*
 * Takes the result of an interstitial load and hands the ad to whoever asked for it. For kinds 0
 * and 1, the owner's listener hears of success or failure. On success the ad gets the owner's
 * fullScreenCallback, is stored in the owner's adHolder, and the optional loadListener is told.
 * For other kinds the ad goes into ScreenChangeInterstitial with a paid listener and a kind-4
 * FullScreenCallback bound to the owner Context. The loading flag is cleared on both outcomes.
 */
package app.ads.callbacks

import android.content.Context
import app.dialogs.attachInterstitialPaidListener
import adloading.ScreenChangeInterstitial
import adapters.InterstitialAdapter

/**
 * kind selects the owner's type: 0 for DecodeRequest, 1 for InterstitialAdapter, any other
 * value for a Context, with the ad kept in ScreenChangeInterstitial's shared fields. A mismatched
 * owner throws ClassCastException on the first callback.
 */
class InterstitialLoadCallback : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    val owner: Any
    constructor(owner: Any, kind: Int) : super() {
        this.kind = kind
         this.owner = owner
    }

    /**
     * For kinds 0 and 1, the failure is passed on as the error code plus error.toString().
     */
    override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
        if(kind!=0){
            if(kind!=1){
                super.onAdFailedToLoad(error)
                // Clearing the shared ad and the loading flag leaves ScreenChangeInterstitial ready for
                // another load.
                ScreenChangeInterstitial.mInterstitialAd = null
                ScreenChangeInterstitial.isInterstitialLoading = false
                return
            }
            super.onAdFailedToLoad(error)
            (owner as InterstitialAdapter).listener.onAdFailedToLoad(error.code,error.toString())
            return
        }
        super.onAdFailedToLoad(error)
        (owner as DecodeRequest).listener.onAdFailedToLoad(error.code,error.toString())
    }
    val kind: Int
    /**
     * Each branch attaches a full-screen callback before any show can happen, so show and dismiss
     * events are not lost.
     */
    override fun onAdLoaded(ad: com.google.android.gms.ads.interstitial.InterstitialAd) {
        if(kind!=0){
            if(kind!=1){
                super.onAdLoaded(ad)
                ScreenChangeInterstitial.mInterstitialAd = ad
                attachInterstitialPaidListener(ad)
                ScreenChangeInterstitial.isInterstitialLoading = false
                // Kind 4 falls into FullScreenCallback's shared branch, which reloads with this
                // Context after each dismissal.
                ScreenChangeInterstitial.mInterstitialAd?.fullScreenContentCallback = FullScreenCallback(owner as Context, 4)
                return
            }
            // listener.onAdLoaded runs before adHolder.ad is set, while loadListener runs after
            // it. Only loadListener can read the new ad from adHolder.
            super.onAdLoaded(ad)
            (owner as InterstitialAdapter).listener.onAdLoaded()
            // The owner's callback is attached before the ad is stored, so any later show through
            // adHolder reports its events to the owner.
            ad.fullScreenContentCallback = (owner as InterstitialAdapter).fullScreenCallback
            (owner as InterstitialAdapter).adHolder.ad = ad
            (owner as InterstitialAdapter).loadListener?.onAdLoaded()
            return
        }
        super.onAdLoaded(ad)
        (owner as DecodeRequest).listener.onAdLoaded()
        ad.fullScreenContentCallback = (owner as DecodeRequest).fullScreenCallback
        (owner as DecodeRequest).adHolder.ad = ad
        (owner as DecodeRequest).loadListener?.onAdLoaded()
    }

}
