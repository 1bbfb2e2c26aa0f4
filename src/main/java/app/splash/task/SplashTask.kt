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
import com.bumptech.glide.c_2
import com.bumptech.glide.f_2
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * Starts splash loading; everything after the first launch sits in runCatching, so any exception
 * there is discarded and the remaining steps are skipped.
 */
class SplashTask(
    private val fragment: SplashFragment,
    private val activity: FragmentActivity,
    private val isOnline: Boolean
) : () -> Unit {
    override fun invoke() {
        // Launched outside runCatching, so it still runs when the later steps fail.
        fragment.lifecycleScope.launch(Dispatchers.Main, block = SplashAdsLoader(fragment, activity, isOnline))

        runCatching {
            // A missing "language_activity_shown" flag counts as false. If f_2.c is null, the !!
            // throws and runCatching swallows it, so no later load runs.
            if (!f_2.c?.getBoolean("language_activity_shown", false)!!) {
                if (f_2.O() == true) {
                    val string = activity.getString(R.string.yandex_interstitial_splash)
                    InterstitialAdHolder.load(activity, string)
                } else {
                    fragment.lifecycleScope.launch(Dispatchers.IO, block = SplashLanguageLoader(fragment))
                    NativeAdLoader.load(activity, AppState.langListNativeAdId)
                    BannerAdLoader.load(activity, AppState.langBottomBannerAdId)
                }
            }
            if (f_2.O() == true) {
                val adUnitId = if (f_2.N()) {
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
                // The new loader goes into the holder before loadAd, so the request is made
                // through the holder's reference.
                InterstitialAdHolder.loader = loader
                val configuration = AdRequestConfiguration.Builder(adUnitId).build()
                InterstitialAdHolder.loader?.loadAd(configuration)
            } else {
                val settings = f_2.N()
                val tag = fragment.logTag
                // Every branch calls c_2.A(tag) before its loader starts.
                if (settings) {
                    val dest = if (!AppState.loginEnabled) {
                        c_2.A(tag)
                        AppState.splashIapInterstitialAdId
                    } else {
                        c_2.A(tag)
                        AppState.splashIapInterstitialAdId
                    }
                    FirstRunSplashInterstitial.load(activity, dest)
                } else {
                    c_2.A(tag)
                    ReturningSplashInterstitial.load(activity, AppState.newInterReturningSplashAdId)
                }
            }
        }
    }
}
