// Stand-in for the mediation adapter internals of an ad SDK that R8 folded into the app's AdMob
// callbacks (FullScreenCallback kinds 2-3, InterstitialLoadCallback/RewardedLoadCallback kind 1):
// an adapter's listener, the ad it holds and its load listener. No registry serves them.
package adapters

import adevents.AdLoadListener
import app.ads.callbacks.FullScreenCallback

/** What a mediation adapter tells the network that asked for an ad. */
interface MediationAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(code: Int, message: String)
    fun onAdOpened()
    fun onAdImpression()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdFailedToShow(code: Int, message: String)
}

/** The ad an adapter has loaded. */
class AdHolder {
    var ad: Any? = null
}

class InterstitialAdapter(val listener: MediationAdListener, val loadListener: AdLoadListener?) {
    val adHolder = AdHolder()
    val fullScreenCallback = FullScreenCallback(this, 2)
}

class RewardedAdapter(val listener: MediationAdListener, val loadListener: AdLoadListener?) {
    val adHolder = AdHolder()
    val fullScreenCallback = FullScreenCallback(this, 3)
}
