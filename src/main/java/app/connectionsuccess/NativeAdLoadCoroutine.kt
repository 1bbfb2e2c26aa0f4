/*
 * Starts one native ad load for the connection-success slot, reporting outcomes through
 * NativeAdSlot.callback. Checks run in order: a premium user reports false, an ad already held
 * reports true, and an empty ad id or no network reports false. A load already in flight returns
 * without invoking the callback. Otherwise isLoading is set before an AdLoader with
 * NativeAdHandler(28) and NativeAdListener(0) is built and started.
 */
package app.connectionsuccess

import androidx.fragment.app.FragmentActivity
import ads.NativeAdListener
import ads.NativeAdHandler
import app.ads.NativeAdSlot
import app.state.AppState
import app.utils.ViewUtils
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions

fun loadNativeAd(activity: FragmentActivity) {
    val nativeAdID = AppState.successfulConnectionNativeAdId
    if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
        NativeAdSlot.callback?.invoke(false)
        return
    }

    if (NativeAdSlot.loadedAd != null) {
        NativeAdSlot.callback?.invoke(true)
        return
    }

    if (nativeAdID.isEmpty() || !ViewUtils.isNetworkAvailable(activity)) {
        NativeAdSlot.callback?.invoke(false)
        return
    }

    // Setting isLoading before loadAd means a second call during the request returns here instead
    // of starting another load.
    if (NativeAdSlot.isLoading) return
    NativeAdSlot.isLoading = true
    val builder = AdLoader.Builder(activity, nativeAdID)
    builder.forNativeAd(NativeAdHandler(28))
    builder.withNativeAdOptions(
        NativeAdOptions.Builder()
            .build()
    )
    val adLoader = builder.withAdListener(NativeAdListener(0))
        .build()
    adLoader.loadAd(AdRequest.Builder().build())
}
