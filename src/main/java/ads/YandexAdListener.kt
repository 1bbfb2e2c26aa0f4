package ads

import android.content.Context
import app.ads.AdViewHolder
import app.ads.YandexBannerAds
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import w6.YandexBannerStore

/**
 * The Yandex load and banner listeners, merged into one class; [kind] names the ad slot. Built
 * without a context it listens to a loader: 0 the interstitial (InterstitialAdHolder), 3 the rewarded
 * ad (YandexRewardedAdHolder), 8 the native ad (YandexNativeLoader). Built with the activity it
 * listens to a banner: 0 connection success (SuccessYandexBanner), 1 servers (YandexBannerStore),
 * 2 location (YandexBannerAds), 3 home (AdViewHolder), 4 speed test and split tunnel (YandexBannerAd),
 * 5 splash (YandexBannerLoader). Each slot's callback is told true on load and false on failure.
 */
class YandexAdListener(private val context: Context?, private val kind: Int) :
    InterstitialAdLoadListener, RewardedAdLoadListener, NativeAdLoadListener, BannerAdEventListener {

    constructor(kind: Int) : this(null, kind)

    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialAdHolder.ad = ad
        InterstitialAdHolder.isLoaded = true
        InterstitialAdHolder.isDone = true
    }

    override fun onAdLoaded(ad: RewardedAd) {
        YandexRewardedAdHolder.rewardedAd = ad
    }

    override fun onAdLoaded(ad: NativeAd) = YandexNativeLoader.result(ad)

    override fun onAdLoaded() = bannerResult(true)

    override fun onAdFailedToLoad(error: AdRequestError) {
        if (context != null) {
            bannerResult(false)
            return
        }
        when (kind) {
            0 -> {
                InterstitialAdHolder.ad = null
                InterstitialAdHolder.isDone = true
            }
            3 -> YandexRewardedAdHolder.rewardedAd = null
            else -> YandexNativeLoader.result(null)
        }
    }

    /** The banner view was stored when its load started; a failed one is dropped for a new try. */
    private fun bannerResult(loaded: Boolean) {
        val slot = when (kind) {
            0 -> SuccessYandexBanner
            1 -> YandexBannerStore.also { it.isLoaded = loaded }
            2 -> YandexBannerAds
            3 -> AdViewHolder
            4 -> YandexBannerAd
            else -> YandexBannerLoader
        }
        slot.result(if (loaded) slot.ad else null)
    }

    companion object {
        /** The home screen's banner callback, cleared when the home view goes away. */
        var listener by AdViewHolder::visibilityCallback
    }
}
