/*
 * Starts the ad work that runs while the splash screen is shown. It first launches the splash ad
 * loader on the main dispatcher. Inside runCatching it then prefetches ads for the language screen
 * if that screen has not yet been shown, and finally requests the splash interstitial from either
 * the Yandex loader or the other ad loaders, depending on the ad-network preference. A failure
 * inside runCatching is discarded and skips every later step in it, but does not affect the
 * coroutine launched first.
 */
package app.splash.task

import ads.YandexAdListener
import ads.ReturningSplashInterstitial
import app.ads.BannerAdLoader
import ads.InterstitialAdHolder
import ads.FirstRunSplashInterstitial
import app.ads.NativeAdLoader
import app.state.AppState
import app.splash.SplashAdsLoader
import app.splash.SplashLanguageLoader
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

class SplashTask(
    private val fragment: SplashFragment,
    private val activity: FragmentActivity,
    private val isOnline: Boolean
) : () -> Unit {
    override fun invoke() {
        // This launch sits outside runCatching, so this loader starts even if the preference reads
        // below throw.
        fragment.lifecycleScope.launch(Dispatchers.Main, block = SplashAdsLoader(fragment, activity, isOnline))

        runCatching {
            // A missing "language_activity_shown" flag counts as false. If AppPreferences.prefs is
            // null, the !! throws and runCatching swallows it, so no later load runs.
            if (!AppPreferences.prefs?.getBoolean("language_activity_shown", false)!!) {
                // Comparing with == true means a null result counts as false and picks the
                // non-Yandex path.
                if (AppPreferences.isYandexAds() == true) {
                    val string = activity.getString(R.string.yandex_interstitial_splash)
                    InterstitialAdHolder.load(activity, string)
                } else {
                    // The language loader runs on the IO dispatcher, while the native and banner
                    // loads are called directly on the current thread.
                    fragment.lifecycleScope.launch(Dispatchers.IO, block = SplashLanguageLoader(fragment))
                    NativeAdLoader.load(activity, AppState.langListNativeAdId)
                    BannerAdLoader.load(activity, AppState.langBottomBannerAdId)
                }
            }
            if (AppPreferences.isYandexAds() == true) {
                // When isFirstTimeNewStrategy() is true the alternate app-open unit id is used,
                // otherwise the standard one.
                val adUnitId = if (AppPreferences.isFirstTimeNewStrategy()) {
                    activity.getString(R.string.yandex_app_open_splash_alt)
                } else {
                    activity.getString(R.string.yandex_app_open_splash)
                }
                // A fresh loader replaces any earlier one before the request goes out
                if (InterstitialAdHolder.isAdRequested) {
                    InterstitialAdHolder.isAdRequested = false
                }
                val loader = InterstitialAdLoader(activity)
                loader.setAdLoadListener(YandexAdListener(0))
                // The loader is stored in InterstitialAdHolder before loadAd, so the stored
                // instance is the one whose request starts two lines below.
                InterstitialAdHolder.loader = loader
                val configuration = AdRequestConfiguration.Builder(adUnitId).build()
                InterstitialAdHolder.loader?.loadAd(configuration)
            } else {
                val settings = AppPreferences.isFirstTimeNewStrategy()
                val tag = fragment.logTag
                // Every branch calls VpnStateHelper.logStart(tag) before its loader starts.
                if (settings) {
                    val dest = if (!AppState.loginEnabled) {
                        VpnStateHelper.logStart(tag)
                        AppState.splashIapInterstitialAdId
                    } else {
                        VpnStateHelper.logStart(tag)
                        AppState.splashIapInterstitialAdId
                    }
                    FirstRunSplashInterstitial.load(activity, dest)
                } else {
                    VpnStateHelper.logStart(tag)
                    ReturningSplashInterstitial.load(activity, AppState.newInterReturningSplashAdId)
                }
            }
        }
    }
}
