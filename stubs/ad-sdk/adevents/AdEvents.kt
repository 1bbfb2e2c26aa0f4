// Stand-in for an ad SDK's internal load listener and placement (R8 folded them into BridgeAdapter);
// no registry serves that SDK.
package adevents

fun interface AdLoadListener {
    fun onAdLoaded()
}

/** Where an ad is shown; [key] names it in the cache. */
class AdPlacement(@JvmField val key: String)
