// Stand-in for Yandex Mobile Ads native templates, which no registry here serves: the template view
// and its size constraint. The view shows a placeholder with the word "Ad", styled with the title and
// banner appearance the app applied.
package com.yandex.mobile.ads.nativeads.template

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.YandexStandIn
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.template.appearance.NativeTemplateAppearance

class SizeConstraint(type: SizeConstraintType, value: Float) {
    enum class SizeConstraintType { FIXED }
}

class NativeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var appearance: NativeTemplateAppearance? = null

    fun applyAppearance(appearance: NativeTemplateAppearance) { this.appearance = appearance }

    fun setAd(ad: NativeAd) {
        removeAllViews()
        val label = YandexStandIn.label(context, ad.title)
        appearance?.titleAppearance?.let { label.setTextColor(it.textColor); label.textSize = it.textSize }
        appearance?.bannerAppearance?.let { label.setBackgroundColor(it.borderColor) }
        addView(label)
    }
}
