// Stand-in for Yandex Mobile Ads native template appearance builders, which no registry here serves.
// The stand-in template draws only a title on a banner colour, so only those settings are kept; the
// others are taken and dropped, as a renderer that ignores them would.
package com.yandex.mobile.ads.nativeads.template.appearance

import com.yandex.mobile.ads.nativeads.template.SizeConstraint

class TextAppearance private constructor(val textColor: Int, val textSize: Float) {
    class Builder {
        private var textColor = 0
        private var textSize = 14f
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setTextSize(size: Float) = apply { textSize = size }
        fun build() = TextAppearance(textColor, textSize)
    }
}

class BannerAppearance private constructor(val borderColor: Int) {
    class Builder {
        private var borderColor = 0
        fun setBorderColor(color: Int) = apply { borderColor = color }
        fun build() = BannerAppearance(borderColor)
    }
}

/**
 * This builder ignores every setting, unlike the Yandex SDK's, which keeps them for the template's
 * button.
 */
class ButtonAppearance private constructor() {
    class Builder {
        fun setTextAppearance(appearance: TextAppearance) = this
        fun setNormalColor(color: Int) = this
        fun setPressedColor(color: Int) = this
        fun setBorderColor(color: Int) = this
        fun setBorderWidth(width: Float) = this
        fun build() = ButtonAppearance()
    }
}

class ImageAppearance private constructor() {
    class Builder {
        fun setWidthConstraint(constraint: SizeConstraint) = this
        fun build() = ImageAppearance()
    }
}

class RatingAppearance private constructor() {
    class Builder {
        fun setProgressStarColor(color: Int) = this
        fun build() = RatingAppearance()
    }
}

class NativeTemplateAppearance private constructor(val bannerAppearance: BannerAppearance?, val titleAppearance: TextAppearance?) {
    class Builder {
        private var banner: BannerAppearance? = null
        private var title: TextAppearance? = null
        fun withBannerAppearance(appearance: BannerAppearance) = apply { banner = appearance }
        /**
         * Call-to-action, image, age, body and rating appearances are dropped here, unlike the
         * Yandex SDK, whose template applies them to those views.
         */
        fun withCallToActionAppearance(appearance: ButtonAppearance) = this
        fun withImageAppearance(appearance: ImageAppearance) = this
        fun withAgeAppearance(appearance: TextAppearance) = this
        fun withBodyAppearance(appearance: TextAppearance) = this
        fun withRatingAppearance(appearance: RatingAppearance) = this
        fun withTitleAppearance(appearance: TextAppearance) = apply { title = appearance }
        fun build() = NativeTemplateAppearance(banner, title)
    }
}
