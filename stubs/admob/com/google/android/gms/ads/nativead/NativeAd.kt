// Stand-in for Google Mobile Ads (AdMob) native ads, which no registry here serves: the ad (a headline
// only), the view that shows it and its media view. Binding an ad to a NativeAdView reports the paid
// event; the asset views show what the app put in them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.StandIn

class NativeAd internal constructor(val headline: String?) {
    val body: String? = null
    val callToAction: String? = null
    val icon: Image? = null
    val mediaContent: MediaContent? = null
    internal var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }

    abstract class Image {
        abstract val drawable: Drawable?
    }
}

interface MediaContent

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setMediaContent(content: MediaContent?) {}
    fun setImageScaleType(scaleType: ImageView.ScaleType) {}
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var ad: NativeAd? = null

    var headlineView: View? = null
        @JvmName("headlineView") get
        @JvmName("headlineView") set
    var bodyView: View? = null
        @JvmName("bodyView") get
        @JvmName("bodyView") set
    var callToActionView: View? = null
        @JvmName("callToActionView") get
        @JvmName("callToActionView") set
    var iconView: View? = null
        @JvmName("iconView") get
        @JvmName("iconView") set
    var mediaView: MediaView? = null
        @JvmName("mediaView") get
        @JvmName("mediaView") set

    fun setHeadlineView(view: View?) { headlineView = view }
    fun setBodyView(view: View?) { bodyView = view }
    fun setCallToActionView(view: View?) { callToActionView = view }
    fun setIconView(view: View?) { iconView = view }
    fun setMediaView(view: MediaView?) { mediaView = view }

    /** Binds [ad] to this view and reports its paid event once per view. */
    fun setNativeAd(ad: NativeAd) {
        if (this.ad === ad) return
        this.ad = ad
        ad.paidListener?.onPaidEvent(StandIn.noRevenue())
    }
}
