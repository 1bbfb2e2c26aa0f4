package app.ads.callbacks

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import adloading.PlayerUtil
import adapters.InterstitialAdapter
import adapters.RewardedAdapter
import app.state.AppState

/**
 * context selects the delegate's type: 0 for DecodeRequest, 1 for RewardedAdLoader, 2 for
 * InterstitialAdapter, 3 for RewardedAdapter. Any other value means delegate is a Context and the
 * ad lives in PlayerUtil. Every event calls super before forwarding.
 */
class FullScreenCallback : FullScreenContentCallback{
    override fun onAdClicked() {
        if(this.context!=0){
            if(this.context!=1){
                if(this.context!=2){
                    if(this.context!=3){
                        // Kinds outside 0–3 do not report clicks.
                        super.onAdClicked()
                        return
                    }
                    super.onAdClicked()
                    (this.delegate as RewardedAdapter).listener.onAdClicked()
                    return
                }
                super.onAdClicked()
                (this.delegate as InterstitialAdapter).listener.onAdClicked()
                return
            }
            super.onAdClicked()
            (this.delegate as RewardedAdLoader).listener.onAdClicked()
            return
        }
        super.onAdClicked()
        (this.delegate as DecodeRequest).listener.onAdClicked()
    }

    constructor(delegate: Any, context: Int) : super() {
        this.delegate = delegate
        this.context = context
    }

    val context: Int
    val delegate: Any
    override fun onAdDismissedFullScreenContent() {
        if(this.context!=0){
            if(this.context!=1){
                if(this.context!=2){
                    if(this.context!=3){
                        super.onAdDismissedFullScreenContent()
                        // Dismissal clears the shown ad, reports true, resets the click count, and
                        // starts loading the next ad with the configured unit id, using delegate
                        // as the Context.
                        PlayerUtil.mInterstitialAd = null
                        PlayerUtil.callback?.invoke(true)
                        PlayerUtil.clickCount = 0
                        val adUnitId = AppState.allOtherScreenIntAdId
                        PlayerUtil.loadAd(delegate as Context, adUnitId)
                        return
                    }
                    super.onAdDismissedFullScreenContent()
                    (delegate as RewardedAdapter).listener.onAdClosed()
                    return
                }
                super.onAdDismissedFullScreenContent()
                (delegate as InterstitialAdapter).listener.onAdClosed()
                return
            }
            super.onAdDismissedFullScreenContent()
            (delegate as RewardedAdLoader).listener.onAdClosed()
            return
        }
        super.onAdDismissedFullScreenContent()
        (delegate as DecodeRequest).listener.onAdClosed()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if(this.context!=0){
            if(this.context!=1){
                if(this.context!=2){
                    if(this.context!=3){
                        super.onAdFailedToShowFullScreenContent(adError)
                        // Unlike dismissal, a failed show reports false and starts no new load,
                        // and clickCount is left unchanged.
                        PlayerUtil.mInterstitialAd = null
                        PlayerUtil.callback?.invoke(false)
                        return
                    }
                    super.onAdFailedToShowFullScreenContent(adError)
                    (delegate as RewardedAdapter).listener.onAdFailedToShow(adError.code,adError.toString())
                    return
                }
                super.onAdFailedToShowFullScreenContent(adError)
                (delegate as InterstitialAdapter).listener.onAdFailedToShow(adError.code,adError.toString())
                return
            }
            super.onAdFailedToShowFullScreenContent(adError)
            (delegate as RewardedAdLoader).listener.onAdFailedToShow(adError.code,adError.toString())
            return
        }
        super.onAdFailedToShowFullScreenContent(adError)
        (delegate as DecodeRequest).listener.onAdFailedToShow(adError.code,adError.toString())
    }

    override fun onAdImpression() {
        if(this.context!=0){
            if(this.context!=1){
                if(this.context!=2){
                    if(this.context!=3){
                        // Kinds outside 0–3 do not report impressions.
                        super.onAdImpression()
                        return
                    }
                    super.onAdImpression()
                    (this.delegate as RewardedAdapter).listener.onAdImpression()
                    return
                }
                super.onAdImpression()
                (this.delegate as InterstitialAdapter).listener.onAdImpression()
                return
            }
            super.onAdImpression()
            (this.delegate as RewardedAdLoader).listener.onAdImpression()
            return
        }
        super.onAdImpression()
        (this.delegate as DecodeRequest).listener.onAdImpression()
    }

    /**
     * The SDK's "showed" event reaches listeners as onAdOpened.
     */
    override fun onAdShowedFullScreenContent() {
        if(this.context!=0){
            if(this.context!=1){
                if(this.context!=2){
                    if(this.context!=3){
                        super.onAdShowedFullScreenContent()
                        return
                    }
                    super.onAdShowedFullScreenContent()
                    (this.delegate as RewardedAdapter).listener.onAdOpened()
                    return
                }
                super.onAdShowedFullScreenContent()
                (this.delegate as InterstitialAdapter).listener.onAdOpened()
                return
            }
            super.onAdShowedFullScreenContent()
            (this.delegate as RewardedAdLoader).listener.onAdOpened()
            return
        }
        super.onAdShowedFullScreenContent()
        (this.delegate as DecodeRequest).listener.onAdOpened()
    }
}
