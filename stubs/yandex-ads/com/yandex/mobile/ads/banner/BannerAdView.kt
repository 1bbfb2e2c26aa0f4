// Stand-in for Yandex Mobile Ads banners, which no registry here serves. A blank ad unit id fails the
// load; otherwise the view shows a placeholder with the word "Ad" and reports loaded to the listener
// the app set.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.YandexStandIn

/** A banner size in dp. */
class BannerAdSize private constructor(val height: Int) {
    companion object {
        /** Sticky banner for [width] dp: taller on wider screens. */
        @JvmStatic
        fun stickySize(context: Context, width: Int) = BannerAdSize(if (width >= 728) 90 else 50)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
}

class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var size: BannerAdSize? = null
    private var adUnitId = ""
    private var listener: BannerAdEventListener? = null

    fun setAdSize(size: BannerAdSize) { this.size = size }
    fun setAdUnitId(id: String) { adUnitId = id }
    fun setBannerAdEventListener(listener: BannerAdEventListener?) { this.listener = listener }

    fun loadAd(request: AdRequest) {
        val unit = adUnitId
        YandexStandIn.post {
            if (unit.isBlank()) {
                listener?.onAdFailedToLoad(YandexStandIn.invalidUnit())
            } else {
                removeAllViews()
                val height = size?.height?.let { (it * resources.displayMetrics.density).toInt() } ?: LayoutParams.WRAP_CONTENT
                addView(YandexStandIn.label(context, "Ad"), LayoutParams(LayoutParams.MATCH_PARENT, height))
                listener?.onAdLoaded()
            }
        }
    }
}
