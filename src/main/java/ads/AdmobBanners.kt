package ads

import com.google.android.gms.ads.AdView

/** The connection success screen's large banner (shown where a native banner fits). */
object LargeBannerState : AdSlot<AdView>() {
    var adView by this::ad
    var view by this::ad
    @set:JvmName("setLoadingState")
    var loading by this::isLoading
}

/** The connection success screen's medium rectangle. */
object MediumRectBannerState : AdSlot<AdView>() {
    var adView by this::ad
    var view by this::ad
    @set:JvmName("setLoadingState")
    var loading by this::isLoading
}

/**
 * The adaptive banner of the server screens, which the home and connection success screens show
 * too once it is loaded; one view, moved between them.
 */
object AdViewStore : AdSlot<AdView>() {
    var adView by this::ad
    var bannerView by this::ad
    var bannerAdView by this::ad
    var onLoaded by this::callback
}

/** The splash screen's bottom banner. */
object AdmobBannerLoader : AdSlot<AdView>() {
    var loadedAd by this::ad
    var adView by this::ad
    var onResult by this::callback
}
