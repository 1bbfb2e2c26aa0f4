package app.ads.callbacks

import adevents.PaidEventListener
import adloading.VpnTimeRewardAd
import adloading.AdContentCallback
import adapters.RewardedAdapter

/**
 * delegate selects the owner's type: 0 for RewardedAdLoader, 1 for RewardedAdapter, any other
 * value for an object invoked with the load result, with the ad kept in VpnTimeRewardAd.
 */
class RewardedLoadCallback : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {
    override fun onAdFailedToLoad(adError: com.google.android.gms.ads.LoadAdError) {
        if(delegate!=0){
            if(delegate!=1){
                super.onAdFailedToLoad(adError)
                adError.message
                // Shared state is reset before owner is told false, so it sees no ad and no load
                // in progress.
                VpnTimeRewardAd.rewardedAd = null
                VpnTimeRewardAd.isLoading = false
                (owner as com.google.firebase.firestore.pipeline.evaluation.b_2).invoke(false)
                return
            }
            super.onAdFailedToLoad(adError)
            (owner as RewardedAdapter).listener.onAdFailedToLoad(adError.code,adError.toString())
            return
        }
        super.onAdFailedToLoad(adError)
        (owner as RewardedAdLoader).listener.onAdFailedToLoad(adError.code,adError.toString())
    }

    constructor(owner: Any, delegate: Int) : super() {
        this.delegate = delegate
        this.owner = owner
    }
    val owner: Any
    val delegate: Int
    override fun onAdLoaded(rewardedAd: com.google.android.gms.ads.rewarded.RewardedAd) {
        if(delegate!=0){
            if(delegate!=1){
                super.onAdLoaded(rewardedAd)
                // The ad is stored and the flag cleared before owner is invoked with true, so
                // owner can already read VpnTimeRewardAd.rewardedAd.
                VpnTimeRewardAd.isLoading = false
                VpnTimeRewardAd.rewardedAd = rewardedAd
                rewardedAd?.setOnPaidEventListener(PaidEventListener(26))
                (owner as com.google.firebase.firestore.pipeline.evaluation.b_2).invoke(true)
                val loadedAd = VpnTimeRewardAd.rewardedAd
                loadedAd?.fullScreenContentCallback = AdContentCallback(4)
                return
            }
            super.onAdLoaded(rewardedAd)
            (owner as RewardedAdapter).listener.onAdLoaded()
            // The full-screen callback is attached before the ad goes into the holder, so an ad
            // taken from the holder already reports its events.
            rewardedAd.fullScreenContentCallback = (owner as RewardedAdapter).fullScreenCallback
            (owner as RewardedAdapter).adHolder.ad = rewardedAd
            val loadListener = (owner as RewardedAdapter).loadListener
            loadListener?.onAdLoaded()
            return
        }
        super.onAdLoaded(rewardedAd)
        (owner as RewardedAdLoader).listener.onAdLoaded()
        rewardedAd.fullScreenContentCallback = (owner as RewardedAdLoader).fullScreenCallback
        (owner as RewardedAdLoader).adHolder.ad = rewardedAd
        val loadListener = (owner as RewardedAdLoader).loadListener
        loadListener?.onAdLoaded()
    }
}
