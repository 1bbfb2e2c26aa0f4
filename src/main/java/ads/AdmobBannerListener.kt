package ads

import app.ads.AdBannerHolder
import app.ads.BannerAdLoader
import app.ads.BannerAds
import app.dialogs.attachAdViewPaidListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The AdMob banner listener, merged into one class; [kind] names the slot that keeps [adView]:
 * 1 success large banner, 2 success medium rectangle, 3 home, 4 location, 5 servers (AdViewStore),
 * 6 splash, 7 language. The slot's callback is told whether the banner loaded.
 */
class AdmobBannerListener(private val adView: AdView, private val kind: Int) : AdListener() {
    override fun onAdLoaded() {
        attachAdViewPaidListener(adView)
        slot().result(adView)
    }

    override fun onAdFailedToLoad(error: LoadAdError) = slot().result(null)

    private fun slot(): AdSlot<AdView> = when (kind) {
        1 -> LargeBannerState
        2 -> MediumRectBannerState
        3 -> AdBannerHolder
        4 -> BannerAds
        5 -> AdViewStore
        6 -> AdmobBannerLoader
        else -> BannerAdLoader
    }
}
