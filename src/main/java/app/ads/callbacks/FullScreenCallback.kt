/*
 * Forwards each Google Mobile Ads full-screen event to a delegate chosen by the kind code fixed at
 * construction. For kinds 0 to 3, the delegate's listener hears of clicks, impressions, opening,
 * closing and show failures. Any other kind instead manages the shared ScreenChangeInterstitial
 * state. On dismiss it clears the ad, reports true to the shared callback, resets clickCount and
 * loads a fresh ad with the Context delegate. On a show failure it clears the ad and reports
 * false. InterstitialLoadCallback builds it with kind 4 to reach that shared path.
 */
package app.ads.callbacks

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import adloading.ScreenChangeInterstitial
import adapters.InterstitialAdapter
import adapters.RewardedAdapter
import app.state.AppState

/**
 * kind selects the delegate's type: 0 for DecodeRequest, 1 for RewardedAdLoader, 2 for
 * InterstitialAdapter, 3 for RewardedAdapter. Any other value means delegate is a Context and the
 * ad lives in ScreenChangeInterstitial. Every event calls super before forwarding.
 */
class FullScreenCallback : FullScreenContentCallback{
    /**
     * Clicks reach a listener only for kinds 0 to 3. The shared interstitial path ignores them
     * here, so clickCount is not touched by a click.
     */
    override fun onAdClicked() {
        if(this.kind!=0){
            if(this.kind!=1){
                if(this.kind!=2){
                    if(this.kind!=3){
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

    /**
     * Nothing checks that delegate matches kind. A mismatch shows up only as a ClassCastException
     * when the first event that casts it arrives.
     */
    constructor(delegate: Any, kind: Int) : super() {
        this.delegate = delegate
        this.kind = kind
    }

    val kind: Int
    val delegate: Any
    /**
     * The SDK calls this when the user closes the ad. Kinds 0 to 3 map it to the listener's
     * onAdClosed, and the other kinds recycle the shared interstitial.
     */
    override fun onAdDismissedFullScreenContent() {
        if(this.kind!=0){
            if(this.kind!=1){
                if(this.kind!=2){
                    if(this.kind!=3){
                        super.onAdDismissedFullScreenContent()
                        // The ad is cleared before the callback runs, so code reacting to the
                        // callback sees no ad left to show and cannot show the dismissed one
                        // again.
                        ScreenChangeInterstitial.mInterstitialAd = null
                        // The callback gets true here and false on a show failure, which lets the
                        // caller tell a completed showing from one that never appeared.
                        ScreenChangeInterstitial.callback?.invoke(true)
                        ScreenChangeInterstitial.clickCount = 0
                        // A new load starts at once with the shared ad unit id, so an ad can be
                        // ready by the next screen change. This line requires delegate to be a
                        // Context.
                        val adUnitId = AppState.allOtherScreenIntAdId
                        ScreenChangeInterstitial.loadAd(delegate as Context, adUnitId)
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

    /**
     * Kinds 0 to 3 receive the error's numeric code and its toString() text. Unlike dismiss, the
     * shared path starts no reload here, so a new load must come from elsewhere.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        if(this.kind!=0){
            if(this.kind!=1){
                if(this.kind!=2){
                    if(this.kind!=3){
                        super.onAdFailedToShowFullScreenContent(error)
                        ScreenChangeInterstitial.mInterstitialAd = null
                        // After a failure only the ad is cleared. clickCount keeps its value,
                        // unlike after a dismiss.
                        ScreenChangeInterstitial.callback?.invoke(false)
                        return
                    }
                    super.onAdFailedToShowFullScreenContent(error)
                    (delegate as RewardedAdapter).listener.onAdFailedToShow(error.code,error.toString())
                    return
                }
                super.onAdFailedToShowFullScreenContent(error)
                (delegate as InterstitialAdapter).listener.onAdFailedToShow(error.code,error.toString())
                return
            }
            super.onAdFailedToShowFullScreenContent(error)
            (delegate as RewardedAdLoader).listener.onAdFailedToShow(error.code,error.toString())
            return
        }
        super.onAdFailedToShowFullScreenContent(error)
        (delegate as DecodeRequest).listener.onAdFailedToShow(error.code,error.toString())
    }

    /**
     * Impressions, like clicks, reach a listener only for kinds 0 to 3.
     */
    override fun onAdImpression() {
        if(this.kind!=0){
            if(this.kind!=1){
                if(this.kind!=2){
                    if(this.kind!=3){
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
     * The SDK's "showed" event is reported to listeners as onAdOpened.
     */
    override fun onAdShowedFullScreenContent() {
        if(this.kind!=0){
            if(this.kind!=1){
                if(this.kind!=2){
                    if(this.kind!=3){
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
