// Stand-in for Yandex Mobile Ads native ads, which no registry here serves: the loader (a blank ad
// unit id fails; otherwise a placeholder ad arrives on the main looper), the ad, its view and binder.
// A bound ad shows the word "Ad" in its ad view.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.YandexStandIn

interface NativeAdEventListener {
    fun onAdClicked() {}
}

interface NativeAdLoadListener {
    fun onAdLoaded(ad: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

class NativeAdLoader(private val context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) { this.listener = listener }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        YandexStandIn.post {
            if (configuration.adUnitId.isBlank()) listener?.onAdFailedToLoad(YandexStandIn.invalidUnit())
            else listener?.onAdLoaded(NativeAd("Ad"))
        }
    }
}

class NativeAd internal constructor(val title: String) {
    /** The stand-in's ad is never clicked, so the listener is told nothing. */
    fun setNativeAdEventListener(listener: NativeAdEventListener?) = Unit

    /** Shows the ad in the binder's views. */
    fun bindNativeAd(binder: NativeAdViewBinder) {
        binder.nativeAdView.addView(YandexStandIn.label(binder.nativeAdView.context, title))
    }
}

class NativeAdViewBinder private constructor(val nativeAdView: NativeAdView) {
    class Builder(private val nativeAdView: NativeAdView) {
        fun build() = NativeAdViewBinder(nativeAdView)
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
