/*
 * Waits 100 ms, installs the report screen's native ad callbacks, then either hides the ad frame
 * or requests a native ad. Premium users get the frame hidden. With isRussian set, the Yandex
 * loader is used. Otherwise AdMob is used: a cached ad is shown at once, a missing ad unit ID or
 * an invalid activity reports false, and if no load is running a new AdLoader request starts.
 */
package app.report

import ads.NativeAdListener
import ads.YandexNativeLoader
import ads.NativeAdHolder
import ads.NativeAdHandler
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import app.state.AppState
import kotlinx.coroutines.delay
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

suspend fun loadNativeAd(fragment: ConnectionReportFragment) {
    delay(100)
    // Callbacks are installed before any check, so later results from either holder reach this
    // fragment's AdResultHandler.
    NativeAdHolder.callback = AdResultHandler(fragment, 2)
    YandexNativeLoader.callback = AdResultHandler(fragment, 3)
    if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
        ConnectionReportFragment.hideAdFrame(fragment)
    } else {
        val activity = fragment.activity
        // The ad request needs a live activity and a bound view; otherwise nothing further
        // happens.
        if (activity != null && fragment.isAdded && fragment.binding != null) {
            if (AppPreferences.prefs?.getBoolean("isRussian", false) == true)
                YandexNativeLoader.showMessage(activity, fragment.getString(R.string.yandex_native_report))
            else {
                val adUnitId = AppState.connectionReportNativeAdId
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (isPremium) NativeAdHolder.callback?.invoke(false)
                else if (NativeAdHolder.nativeAd != null) NativeAdHolder.callback?.invoke(true)
                else if (adUnitId.isEmpty() || !ViewUtils.isActivityValid(activity)) NativeAdHolder.callback?.invoke(false)
                else if (!NativeAdHolder.isLoading) {
                    // The flags are reset before the request is built, so a load started here is
                    // marked as running and any earlier failure is cleared.
                    NativeAdHolder.loadFailed = false
                    NativeAdHolder.isLoading = true
                    val adLoader = AdLoader.Builder(activity, adUnitId)
                        .forNativeAd(NativeAdHandler(2))
                        .withNativeAdOptions(NativeAdOptions.Builder().build())
                        .withAdListener(NativeAdListener(4))
                        .build()
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }
        }
    }
}
