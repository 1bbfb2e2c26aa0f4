/*
 * Handles rewarded-ad load results the way the interstitial load callback handles interstitials.
 * For kinds 0 and 1, the owner's listener is told of success or failure. On success the ad gets
 * the owner's fullScreenCallback and goes into adHolder, then the optional loadListener is
 * notified. For other kinds the ad is kept in VpnTimeRewardAd, isLoading is cleared on both
 * outcomes, and the owner is invoked with true or false. A successful ad also gets
 * PaidEventListener(26) and AdContentCallback(4).
 */
package app.ads.callbacks

import adevents.PaidEventListener
import adloading.VpnTimeRewardAd
import adloading.AdContentCallback
import adapters.RewardedAdapter

/**
 * kind selects the owner's type: 0 for RewardedAdLoader, 1 for RewardedAdapter, any other
 * value for an object invoked with the load result, with the ad kept in VpnTimeRewardAd.
 */
class RewardedLoadCallback : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {
    override fun onAdFailedToLoad(error: com.google.android.gms.ads.LoadAdError) {
        if(kind!=0){
            if(kind!=1){
                super.onAdFailedToLoad(error)
                // The ad and the loading flag are reset before the owner hears false, so a retry
                // started from that call is not blocked by a stale flag.
                VpnTimeRewardAd.rewardedAd = null
                VpnTimeRewardAd.isLoading = false
                (owner as com.google.firebase.firestore.pipeline.evaluation.b_2).invoke(false)
                return
            }
            super.onAdFailedToLoad(error)
            (owner as RewardedAdapter).listener.onAdFailedToLoad(error.code,error.toString())
            return
        }
        super.onAdFailedToLoad(error)
        (owner as RewardedAdLoader).listener.onAdFailedToLoad(error.code,error.toString())
    }

    constructor(owner: Any, kind: Int) : super() {
        this.kind = kind
        this.owner = owner
    }
    val owner: Any
    val kind: Int
    /**
     * isLoading is cleared before the ad is stored, so both are settled before the owner is
     * invoked.
     */
    override fun onAdLoaded(ad: com.google.android.gms.ads.rewarded.RewardedAd) {
        if(kind!=0){
            if(kind!=1){
                super.onAdLoaded(ad)
                VpnTimeRewardAd.isLoading = false
                VpnTimeRewardAd.rewardedAd = ad
                ad.setOnPaidEventListener(PaidEventListener(26))
                (owner as com.google.firebase.firestore.pipeline.evaluation.b_2).invoke(true)
                VpnTimeRewardAd.rewardedAd?.fullScreenContentCallback = AdContentCallback(4)
                return
            }
            // listener.onAdLoaded fires before adHolder.ad holds the new ad. loadListener fires
            // after it does.
            super.onAdLoaded(ad)
            (owner as RewardedAdapter).listener.onAdLoaded()
            ad.fullScreenContentCallback = (owner as RewardedAdapter).fullScreenCallback
            (owner as RewardedAdapter).adHolder.ad = ad
            (owner as RewardedAdapter).loadListener?.onAdLoaded()
            return
        }
        super.onAdLoaded(ad)
        (owner as RewardedAdLoader).listener.onAdLoaded()
        ad.fullScreenContentCallback = (owner as RewardedAdLoader).fullScreenCallback
        (owner as RewardedAdLoader).adHolder.ad = ad
        (owner as RewardedAdLoader).loadListener?.onAdLoaded()
    }
}
