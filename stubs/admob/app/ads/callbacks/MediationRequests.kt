// Stand-in for the mediation request internals of an ad SDK that R8 folded into the app's AdMob
// callbacks (FullScreenCallback kinds 0-1, InterstitialLoadCallback/RewardedLoadCallback kind 0).
// No registry serves them.
package app.ads.callbacks

import adapters.AdHolder
import adapters.MediationAdListener
import adevents.AdLoadListener

class DecodeRequest(val listener: MediationAdListener, val loadListener: AdLoadListener?) {
    val adHolder = AdHolder()
    val fullScreenCallback = FullScreenCallback(this, 0)
}

class RewardedAdLoader(val listener: MediationAdListener, val loadListener: AdLoadListener?) {
    val adHolder = AdHolder()
    val fullScreenCallback = FullScreenCallback(this, 1)
}
