package ads

import app.ads.NativeAdLoader
import app.ads.NativeAdSlot
import app.dialogs.attachNativePaidListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** The connection report screen's native ad; [loadFailed] tells whether the last load failed. */
object NativeAdHolder : AdSlot<NativeAd>() {
    var loadFailed = false
    var nativeAd by this::ad
}

/** The speed test screen's native ad. */
object SpeedTestNativeAd : AdSlot<NativeAd>() {
    var loadedAd by this::ad
    var onResult by this::callback
}

/** The split tunnel screen's native ad. */
object SplitTunnelNativeAd : AdSlot<NativeAd>() {
    var loadedAd by this::ad
    var onResult by this::callback
}

/**
 * Takes a loaded AdMob native ad into its slot: 2 connection report, 4 speed test, 5 split tunnel,
 * 6 language list, 28 connection success.
 */
class NativeAdHandler(private val kind: Int) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        attachNativePaidListener(ad)
        val slot = when (kind) {
            2 -> NativeAdHolder
            4 -> SpeedTestNativeAd
            5 -> SplitTunnelNativeAd
            6 -> NativeAdLoader
            else -> NativeAdSlot
        }
        slot.result(ad)
    }
}

/**
 * Ends a failed AdMob native load: 0 connection success, 4 connection report, 5 speed test,
 * 6 split tunnel, 7 language list.
 */
class NativeAdListener(private val kind: Int) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        val slot = when (kind) {
            4 -> NativeAdHolder.also { it.loadFailed = true }
            5 -> SpeedTestNativeAd
            6 -> SplitTunnelNativeAd
            7 -> NativeAdLoader
            else -> NativeAdSlot
        }
        slot.result(null)
    }
}
