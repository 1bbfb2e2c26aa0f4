package ads

import android.content.Context
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import databinding.YandexNativeAdBinding

/**
 * The Yandex native ad (language list, connection report, exit dialog): one ad is kept and shown
 * wherever a screen asks.
 */
object YandexNativeLoader : AdSlot<NativeAd>() {
    /** Loads an ad for [adUnitId] unless one is held or loading (see [AdSlot.begin]). */
    fun load(context: Context, adUnitId: String) {
        if (!begin(adUnitId)) return
        NativeAdLoader(context).apply {
            setNativeAdLoadListener(YandexAdListener(8))
            loadAd(NativeAdRequestConfiguration.Builder(adUnitId).build())
        }
    }

    /** Shows [ad] in the binding's ad view. */
    fun bindAd(ad: NativeAd, binding: YandexNativeAdBinding) {
        ad.bindNativeAd(NativeAdViewBinder.Builder(binding.container as NativeAdView).build())
    }

    // The names other screens use for the same members.
    var nativeAd by this::ad
    var bannerPlacementListener by this::callback
    var isDeviceRussian by this::ad
    fun showMessage(context: Context, adUnitId: String) = load(context, adUnitId)
    fun showRussianDisabledDialog(context: Context, adUnitId: String) = load(context, adUnitId)
}
