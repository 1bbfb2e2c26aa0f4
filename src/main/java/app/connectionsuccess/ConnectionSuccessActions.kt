/*
 * Carries out one of several actions for the connection-success screen, picked by the integer code
 * given to ConnectionSuccessActions. The actions cover navigation, the premium screen, rewarded
 * and interstitial ads, moving or hiding banner views, analytics and the disconnect dialog. Some
 * codes only re-dispatch another code: 6 runs code 8 and 12 runs code 1, both through
 * ViewUtils.runWithFragment. State is shared through singleton holders (AdViewStore,
 * LargeBannerState, MediumRectBannerState, NativeAdSlot, SuccessYandexBanner) and
 * AppPreferences.prefs. The fallback branch registers ConnectionSuccessAdResultCallback instances
 * on those holders before starting loads, so load results reach the fragment. Branches that use
 * fragment.binding!! need the fragment's view to exist.
 */
package app.connectionsuccess

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ads.AdmobBannerListener
import ads.AdViewStore
import app.ads.NativeAdSlot
import ads.SuccessYandexBanner
import adloading.ScreenChangeInterstitial
import ads.LargeBannerState
import ads.MediumRectBannerState
import adloading.VpnTimeRewardAd
import ads.YandexAdListener
import ads.InterstitialAdHolder
import ads.YandexRewardedAdHolder
import app.analytics.AnalyticsHolder
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import app.state.AppState
import db.AdSizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scope.AdEventListener
import app.utils.ViewUtils

/**
 * type selects the branch in invoke; any value outside 0..14 runs the ad setup in the else branch.
 */
class ConnectionSuccessActions(
    private val fragment: ConnectionSuccessFragment,
    private val type: Int
) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> ViewExtensions.popBackStack(fragment)
            1 -> {
                // If AppPreferences.prefs is null, both comparisons are false, so the code falls
                // through to loading a rewarded ad.
                if (AppPreferences.prefs?.getBoolean("isRussian", false) == true && YandexRewardedAdHolder.ad != null) {
                    fragment.showYandexRewardedAd()
                } else if (AppPreferences.prefs?.getBoolean("isRussian", false) == false && VpnTimeRewardAd.rewarded != null) {
                    fragment.showRewardedAd()
                } else {
                    fragment.loadRewardedAd()
                    // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when
                    // the fragment is destroyed.
                    fragment.lifecycleScope.launch(
                        block = { fragment.delayedActivityShow() }
                    )
                }
            }
            // Premium upsell; code 8 is identical except that its bundle flag is FROM_EXTRA_TIME
            // instead of FROM_PREMIUM.
            2 -> {
                // Unlike the ?. reads elsewhere, AppPreferences.prefs!! throws NullPointerException
                // when AppPreferences.prefs is null.
                if (!AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                    // If activity is null the condition is false, so the code navigates to the
                    // premium screen without checking the network.
                    if (fragment.activity != null && !ViewUtils.isNetworkAvailable(fragment.activity!!)) {
                        fragment.activity?.let {
                            ViewUtils.showToast(
                                it,
                                fragment.getString(R.string.failed_connection_please_check)
                            )
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("FROM_PREMIUM", true)
                        ViewExtensions.navigate(fragment, R.id.newPremiumFragment, bundle)
                    }
                } else if (fragment.activity != null) {
                    ViewUtils.showToast(
                        fragment.activity!!,
                        fragment.getString(R.string.you_are_a_premium_user)
                    )
                }
            }
            // Shows the Yandex banner for the isRussian flag; otherwise moves the cached AdMob
            // view into adContainer.
            3 -> {
                if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                    ViewUtils.show(fragment.binding!!.yandexBanner)
                    fragment.binding!!.adContainer.removeAllViews()
                    ViewUtils.hide(fragment.binding!!.adContainer)
                } else if (AdViewStore.adView != null) {
                    // An Android View may have only one parent and addView throws
                    // IllegalStateException otherwise, so the cached view is detached from its old
                    // container first.
                    if (AdViewStore.adView!!.parent != null) {
                        (AdViewStore.adView!!.parent as ViewGroup).removeView(AdViewStore.adView)
                    }
                    AdViewStore.adView?.let { adView ->
                        fragment.binding!!.adContainer.removeAllViews()
                        fragment.binding!!.adContainer.addView(adView)
                        ViewUtils.show(fragment.binding!!.adContainer)
                    }
                }
            }
            4 -> {
                fragment.adShown = true
                // apply() writes asynchronously, so the in-memory AppState.connectionReported flag
                // is set as well for immediate reads.
                AppPreferences.prefs!!.edit().apply {
                    putInt("connection_report", 1)
                    apply()
                }
                AppState.connectionReported = true
                ViewExtensions.navigateUp(fragment)
            }
            5 -> {
                ViewUtils.hide(fragment.binding!!.adContainer)
                ViewUtils.hide(fragment.binding!!.yandexBanner)
                ViewUtils.hide(fragment.binding!!.adsLayout)
            }
            6 -> ViewUtils.runWithFragment(fragment, ConnectionSuccessActions(fragment, 8))
            7 -> {
                fragment.lifecycleScope.launch {
                    // The fragment can be detached during the 300 ms wait, and findNavController
                    // or navigate would then fail, so the code re-checks isAdded and activity
                    // first.
                    delay(300L)
                    if (!fragment.isAdded || fragment.activity == null) {
                        return@launch
                    }
                    fragment.findNavController().navigate(R.id.action_connectionSuccess_to_connectedAds)
                }
            }
            8 -> {
                if (!AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                    if (fragment.activity != null && !ViewUtils.isNetworkAvailable(fragment.activity!!)) {
                        fragment.activity?.let {
                            ViewUtils.showToast(
                                it,
                                fragment.getString(R.string.failed_connection_please_check)
                            )
                        }
                    } else {
                        val bundle2 = Bundle()
                        bundle2.putBoolean("FROM_EXTRA_TIME", true)
                        ViewExtensions.navigate(fragment, R.id.newPremiumFragment, bundle2)
                    }
                } else if (fragment.activity != null) {
                    ViewUtils.showToast(
                        fragment.activity!!,
                        fragment.getString(R.string.you_are_a_premium_user)
                    )
                }
            }
            9 -> ViewExtensions.navigate(fragment, R.id.vpn_selection_fragment, null)
            // Codes 10 and 11 behave the same.
            10, 11 -> {
                // Analytics failures are swallowed, so the disconnect dialog still opens.
                try {
                    val bundle3 = Bundle()
                    bundle3.putString("button_disconnect_click", "button_disconnect_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("button_disconnect_click", bundle3)
                } catch (e: Exception) {
                }
                fragment.lifecycleScope.launch(
                    Dispatchers.Main,
                    block = { disconnectDialogCoroutine(fragment) }
                )
            }
            12 -> {
                if (fragment.isAdded && fragment.activity != null) {
                    ViewUtils.runWithFragment(fragment, ConnectionSuccessActions(fragment, 1))
                }
            }
            // The runnable is posted to the view's message queue; when view is null, nothing
            // happens.
            13 -> fragment.view?.post(ConnectionSuccessRunnable(fragment, 1))
            // Marks the connection as reported and post-connect as shown before the view model
            // reconnects and starts observing status.
            14 -> {
                AppState.connectionReported = true
                AppState.postConnectShown = true
                fragment.viewModel.launchConnection(true)
                fragment.viewModel.observeStatus()
            }
            else -> {
                // The interstitial is attempted only when showSuccessAd is set; banner setup below
                // runs regardless.
                if (fragment.showSuccessAd) {
                    if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                        if (fragment.activity != null) {
                            // Premium users and the case with no cached interstitial call
                            // dismissCallback with false directly, so the follow-up still runs
                            // without an ad.
                            val dismissCallback = com.google.firebase.firestore.pipeline.evaluation.b_2(13)

                            if (!AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                                // apply returns its non-null receiver, so the elvis part runs only
                                // when InterstitialAdHolder.ad is null.
                                InterstitialAdHolder.ad?.apply {
                                    setAdEventListener(AdEventListener(dismissCallback, 19))
                                    show(fragment.activity!!)
                                } ?: dismissCallback.invoke(false)
                            } else {
                                dismissCallback.invoke(false)
                            }
                        }
                    } else if (fragment.activity != null) {
                        val dismissCallback2 = com.google.firebase.firestore.pipeline.evaluation.b_2(13)

                        if (!AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                            ScreenChangeInterstitial.callback = com.github.shadowsocks.InterstitialEndCallback(dismissCallback2, 8)

                            // When no interstitial is cached, ?. yields null and the elvis posts a
                            // runnable to the UI thread instead.
                            ScreenChangeInterstitial.interstitial?.show(fragment.activity!!) ?: fragment.activity!!.runOnUiThread(
                                com.unity3d.services.ads.gmascar.managers.a_2(26, fragment.activity!!, dismissCallback2)
                            )
                        } else {
                            // For premium users the cached interstitial is dropped so it cannot be
                            // shown later.
                            ScreenChangeInterstitial.interstitial = null
                            dismissCallback2.invoke(false)
                        }
                    }
                }

                // The experiment flag decides whether the large and medium-rectangle holders
                // (result codes 2 and 3) or the native slot (code 4) report back; the Yandex
                // banner always reports with code 5.
                if (AppState.connectedScreenExp) {
                    LargeBannerState.callback = ConnectionSuccessAdResultCallback(fragment, 2)
                    MediumRectBannerState.callback = ConnectionSuccessAdResultCallback(fragment, 3)
                } else {
                    NativeAdSlot.callback = ConnectionSuccessAdResultCallback(fragment, 4)
                }

                SuccessYandexBanner.callback = ConnectionSuccessAdResultCallback(fragment, 5)

                if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                    if (fragment.activity != null) {
                        fragment.binding!!.yandexBanner.apply {
                            val adUnitId = fragment.getString(R.string.yandex_banner_id)
                            val density = fragment.activity!!.resources.displayMetrics
                            AdSizeUtils.round(density.heightPixels.toFloat() / density.density)
                            // Before layout, width is 0, so the screen width is used. Example:
                            // 1080 px at density 2.75 gives 392.7 dp, which is passed through
                            // AdSizeUtils.round.
                            val mWidth = if (width == 0) density.widthPixels else width
                            setAdSize(BannerAdSize.stickySize(fragment.activity!!, AdSizeUtils.round(mWidth.toFloat() / density.density)))
                            setAdUnitId(adUnitId)
                            setBannerAdEventListener(YandexAdListener(fragment.activity!!, 0))
                            loadAd(AdRequest.Builder().build())
                            // The loading banner view is kept in SuccessYandexBanner.banner for
                            // later use.
                            SuccessYandexBanner.banner = this
                        }
                    }
                } else if (fragment.activity != null) {
                    try {
                        val bundle4 = Bundle()
                        bundle4.putString("details", "exp_connect_scr_13_jan_nat_ban")
                        AnalyticsHolder.myFirebaseAnalytics.logEvent("exp_connect_scr_13_jan_nat_ban", bundle4)
                    } catch (e: Exception) {
                    }

                    if (AppState.connectedScreenExp) {
                        // Medium rectangle is used only when prefersLargeBanner is false and
                        // in_app_rating is stored as false; a null prefs makes the comparison
                        // false and selects the large banner.
                        if (!(fragment.activity != null && ViewUtils.prefersLargeBanner(fragment.activity!!)) && AppPreferences.prefs?.getBoolean("in_app_rating", true) == false) {
                            val adUnitId2 = AppState.successfulConnectionBannerAdId

                            // Decision ladder: premium reports false; a cached view reports true;
                            // an empty ad id or no network reports false; otherwise a load starts
                            // unless one is in progress. While a load is pending, nothing is
                            // reported here.
                            if (AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                                MediumRectBannerState.callback?.invoke(false)
                            } else if (MediumRectBannerState.adView != null) {
                                MediumRectBannerState.callback?.invoke(true)
                            } else if (adUnitId2.isEmpty() || !ViewUtils.isNetworkAvailable(fragment.activity!!)) {
                                MediumRectBannerState.callback?.invoke(false)
                            } else if (!MediumRectBannerState.loading) {
                                // The loading flag is set before the AdView is built, so another
                                // invoke during the load does not start a second request.
                                MediumRectBannerState.loading = true
                                AdView(fragment.activity!!).apply {
                                    setAdUnitId(adUnitId2)
                                    setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE)
                                    loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
                                    adListener = AdmobBannerListener(this, 2)
                                }
                            }
                        } else {
                            val adUnitId3 = AppState.successfulConnectionBannerAdId

                            // Same ladder as for the medium rectangle, applied to LargeBannerState
                            // with the LARGE_BANNER size.
                            if (AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                                LargeBannerState.callback?.invoke(false)
                            } else if (LargeBannerState.adView != null) {
                                LargeBannerState.callback?.invoke(true)
                            } else if (adUnitId3.isEmpty() || !ViewUtils.isNetworkAvailable(fragment.activity!!)) {
                                LargeBannerState.callback?.invoke(false)
                            } else if (!LargeBannerState.loading) {
                                LargeBannerState.loading = true
                                AdView(fragment.activity!!).apply {
                                    setAdUnitId(adUnitId3)
                                    setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER)
                                    loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
                                    adListener = AdmobBannerListener(this, 1)
                                }
                            }
                        }
                    } else {
                        // The activity is read on the main thread before the switch to
                        // Dispatchers.IO. The coroutine is tied to the view lifecycle, so it is
                        // cancelled when the view is destroyed.
                        val activity = fragment.activity!!
                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            loadNativeAd(activity)
                        }
                    }
                }
            }
        }
    }
}
