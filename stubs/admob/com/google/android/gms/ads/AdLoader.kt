// Stand-in for Google Mobile Ads (AdMob) native ad loading, which no registry here serves. A blank ad
// unit id fails through the AdListener; otherwise a placeholder native ad (headline "Ad") reaches the
// native listener, posted to the main looper.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    fun loadAd(request: AdRequest) {
        StandIn.post {
            if (adUnitId.isBlank()) adListener?.onAdFailedToLoad(StandIn.invalidUnit())
            else nativeListener?.onNativeAdLoaded(NativeAd("Ad"))
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(adUnitId, nativeListener, adListener)
    }
}
