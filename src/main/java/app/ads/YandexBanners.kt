package app.ads

import ads.AdSlot
import com.yandex.mobile.ads.banner.BannerAdView

/** The location screen's Yandex banner. */
object YandexBannerAds : AdSlot<BannerAdView>() {
    var view by this::ad
}

/** The home screen's Yandex banner; its callback shows the banner area. */
object AdViewHolder : AdSlot<BannerAdView>() {
    var bannerView by this::ad
    var visibilityCallback by this::callback
}
