package ads

import android.content.Context
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import kotlin.math.roundToInt

/** The Yandex banner of the speed test and split tunnel screens, for the screen shown last. */
object YandexBannerAd : AdSlot<BannerAdView>() {
    var onResult by this::callback

    /**
     * Loads a sticky banner for [adUnitId] into [view], as wide as [sizeView] (the screen width
     * before layout).
     */
    fun load(context: Context, view: BannerAdView, sizeView: BannerAdView, adUnitId: String) {
        val metrics = context.resources.displayMetrics
        val width = if (sizeView.width == 0) metrics.widthPixels else sizeView.width
        view.setAdSize(BannerAdSize.stickySize(context, (width / metrics.density).roundToInt()))
        view.setAdUnitId(adUnitId)
        view.setBannerAdEventListener(YandexAdListener(context, 4))
        view.loadAd(AdRequest.Builder().build())
        ad = view
    }
}

/** The splash screen's Yandex banner; splash.BannerLayoutListener loads it. */
object YandexBannerLoader : AdSlot<BannerAdView>() {
    var onResult by this::callback
}

/** The connection success screen's Yandex banner. */
object SuccessYandexBanner : AdSlot<BannerAdView>() {
    var banner by this::ad
}
