// Stand-in for an ad SDK's internal load task (R8 folded it into BridgeAdapter).
package adtasks

/** One load: the cache it fills, the placement it loads for, and the ad once loaded. */
class AdLoadTask(@JvmField val cache: Any?, @JvmField val placement: Any?) {
    @JvmField var loadedAd: Any? = null
}
