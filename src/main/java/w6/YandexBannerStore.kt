package w6

import ads.AdSlot
import com.yandex.mobile.ads.banner.BannerAdView

/** The server list's Yandex banner; [isLoaded] tells whether the last load brought an ad. */
object YandexBannerStore : AdSlot<BannerAdView>() {
    var isLoaded = false
    var bannerView by this::ad
    var onLoaded by this::callback
}
