package app.ads.callbacks

import android.content.Context
import java.util.Objects
import app.dialogs.attachInterstitialPaidListener
import adloading.PlayerUtil
import adapters.InterstitialAdapter

/**
 * delegate selects the owner's type: 0 for DecodeRequest, 1 for InterstitialAdapter, any other
 * value for a Context, with the ad kept in PlayerUtil's shared fields. A mismatched owner throws
 * ClassCastException on the first callback.
 */
class InterstitialLoadCallback : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    val owner: Any
    constructor(owner: Any, delegate: Int) : super() {
        this.delegate = delegate
         this.owner = owner
    }

    override fun onAdFailedToLoad(adError: com.google.android.gms.ads.LoadAdError) {
        if(delegate!=0){
            if(delegate!=1){
                super.onAdFailedToLoad(adError)
                Objects.toString(adError)
                // Clearing the shared ad and the loading flag leaves PlayerUtil ready for another
                // load.
                PlayerUtil.mInterstitialAd = null
                PlayerUtil.isInterstitialLoading = false
                return
            }
            super.onAdFailedToLoad(adError)
            (owner as InterstitialAdapter).listener.onAdFailedToLoad(adError.code,adError.toString())
            return
        }
        super.onAdFailedToLoad(adError)
        (owner as DecodeRequest).listener.onAdFailedToLoad(adError.code,adError.toString())
    }
    val delegate: Int
    override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
        if(delegate!=0){
            if(delegate!=1){
                super.onAdLoaded(interstitialAd)
                PlayerUtil.mInterstitialAd = interstitialAd
                attachInterstitialPaidListener(interstitialAd)
                PlayerUtil.isInterstitialLoading = false
                val loadedAd = PlayerUtil.mInterstitialAd
                // Kind 4 falls outside FullScreenCallback's kinds 0–3, so that callback treats
                // owner as a Context and reloads after dismissal.
                loadedAd?.fullScreenContentCallback = FullScreenCallback(owner as Context, 4)
                return
            }
            super.onAdLoaded(interstitialAd)
            (owner as InterstitialAdapter).listener.onAdLoaded()
            // The full-screen callback is attached before the ad goes into the holder, so any ad
            // taken from the holder already reports its events.
            interstitialAd.fullScreenContentCallback = (owner as InterstitialAdapter).fullScreenCallback
            (owner as InterstitialAdapter).adHolder.ad = interstitialAd
            val loadListener = (owner as InterstitialAdapter).loadListener
            loadListener?.onAdLoaded()
            return
        }
        super.onAdLoaded(interstitialAd)
        (owner as DecodeRequest).listener.onAdLoaded()
        interstitialAd.fullScreenContentCallback = (owner as DecodeRequest).fullScreenCallback
        (owner as DecodeRequest).adHolder.ad = interstitialAd
        val loadListener = (owner as DecodeRequest).loadListener
        loadListener?.onAdLoaded()
    }

}
