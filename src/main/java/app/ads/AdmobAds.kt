package app.ads

import ads.AdmobBannerListener
import ads.AdSlot
import ads.NativeAdHandler
import ads.NativeAdListener
import android.app.Activity
import android.content.Context
import app.state.AppState
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import app.constants.Constants

/** Starts an AdMob banner of [size] for [adUnitId]; [kind] is its AdmobBannerListener slot. */
private fun loadBanner(context: Context, adUnitId: String, size: AdSize, kind: Int) {
    AdView(context).apply {
        setAdSize(size)
        setAdUnitId(adUnitId)
        adListener = AdmobBannerListener(this, kind)
        loadAd(AdRequest.Builder().build())
    }
}

/** The home screen's banner; its callback shows it in the ad frame. */
object AdBannerHolder : AdSlot<AdView>() {
    var view by this::ad
    var visibilityCallback by this::callback

    /** Loads the home banner, screen-wide and [height] dp high, unless one is held or loading. */
    fun show(activity: Activity, height: Int) {
        val unit = AppState.homeTopMediumBannerAdId
        if (!begin(unit)) return
        val metrics = activity.resources.displayMetrics
        loadBanner(activity, unit, AdSize((metrics.widthPixels / metrics.density).toInt(), height), 3)
    }

    /** Loads the home banner ahead, while the first-run language screen is shown. */
    fun showSplashBanner(activity: Activity) = show(activity, Constants.ADAPTIVE_ADD_HEIGHT)
}

/** The location screen's banner. */
object BannerAds : AdSlot<AdView>() {
    var view by this::ad
    var bannerAdView by this::ad
}

/** The language screen's bottom banner, loaded ahead on the splash. */
object BannerAdLoader : AdSlot<AdView>() {
    var adLayout by this::ad
    var bannerPlacementListener by this::callback

    fun load(context: Context, adUnitId: String) {
        if (!begin(adUnitId)) return
        val metrics = context.resources.displayMetrics
        loadBanner(context, adUnitId, AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (metrics.widthPixels / metrics.density).toInt()), 7)
    }

    fun showToastIfRequired(context: Context, adUnitId: String) = load(context, adUnitId)
}

/** The language list's native ad, loaded ahead on the splash; the exit dialog shows it too. */
object NativeAdLoader : AdSlot<NativeAd>() {
    var nativeAd by this::ad
    var bannerPlacementListener by this::callback
    var isDeviceRussian by this::ad

    fun load(context: Context, adUnitId: String) {
        if (!begin(adUnitId)) return
        AdLoader.Builder(context, adUnitId).forNativeAd(NativeAdHandler(6))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .withAdListener(NativeAdListener(7)).build().loadAd(AdRequest.Builder().build())
    }

    fun showConsentIfNeeded(context: Context, adUnitId: String) = load(context, adUnitId)
}

/** The connection success screen's native ad. */
object NativeAdSlot : AdSlot<NativeAd>() {
    var loadedAd by this::ad
    var nativeAd by this::ad
}
