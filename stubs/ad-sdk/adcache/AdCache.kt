// Stand-in for an ad SDK's internal cache of loaded ads (R8 folded it into BridgeAdapter).
package adcache

import adapters.LoadedAd

class AdCache {
    @JvmField val loadedAds = HashMap<String, LoadedAd?>()
}
