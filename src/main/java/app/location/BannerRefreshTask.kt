/*
 * Shows or loads the location screen's banner ad, choosing the Yandex or AdMob path from the
 * "isRussian" preference. Mode 0 places an AdMob view already cached in BannerAds into
 * adaptiveBannerLayout, or switches to the Yandex banner view. Any other mode shows a shimmer
 * placeholder, installs AdResultCallback handlers and starts a load unless an ad is cached or
 * already loading. The BannerAds and YandexBannerAds singletons (view, isLoading, callback) are
 * shared with the ad listeners, which finish what a load starts here. Premium users, and devices
 * found offline, end with both banner views hidden.
 */
package app.location

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ads.AdmobBannerListener
import app.ads.BannerAds
import app.ads.YandexBannerAds
import app.state.AppState
import app.databinding.ShimmerLayoutBinding
import ads.YandexAdListener
import app.extensions.hide
import app.extensions.isOnline
import app.extensions.show
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BannerRefreshTask(private val fragment: LocationFragment, private val mode: Int) :
    Runnable {
        override fun run() {
            when (mode) {

                // Mode 0 only shows an ad that already exists. It returns quietly if the fragment
                // is detached, its binding is null, or no AdMob view is cached.
                0 -> {
                    if (!fragment.isAdded) return
                    val binding = fragment.binding ?: return

                    val prefs = com.bumptech.glide.AppPreferences.prefs
                    val isYandexMode = prefs?.getBoolean("isRussian", false) == true

                    val container = binding.adaptiveBannerLayout

                    if (isYandexMode) {
                        container.removeAllViews()
                        container.hide()
                        binding.yandexBanner.show()
                    } else {
                        val adView = BannerAds.view ?: return
                        // A view can have only one parent, and addView throws
                        // IllegalStateException for a child that is still attached, so the cached
                        // AdView is first removed from any earlier container.
                        adView.parent?.let { (it as ViewGroup).removeView(adView) }
                        container.removeAllViews()
                        container.addView(adView)
                        container.show()
                    }
                }

                else -> {
                    fragment.lifecycleScope.launch {
                        // After the delay the fragment may have detached or lost its view, so both
                        // are checked again before touching the binding.
                        delay(100)
                        if (!fragment.isAdded) return@launch
                        val binding = fragment.binding ?: return@launch

                        // With !!, a null prefs object throws here instead of counting as
                        // non-premium.
                        val isPremium = com.bumptech.glide.AppPreferences.prefs?.getBoolean("premium_user", false)!!
                        val yandexBannerView = binding.yandexBanner
                        val container = binding.adaptiveBannerLayout

                        if (!isPremium) {
                            val activity = this@BannerRefreshTask.fragment.activity

                            val hasInternet =
                                activity == null || activity.isOnline()

                            if (hasInternet) {
                                container.show()

                                val shimmer =
                                    ShimmerLayoutBinding.inflate(this@BannerRefreshTask.fragment.layoutInflater)
                                container.removeAllViews()
                                // The shimmer replaces whatever the container held until a
                                // callback swaps in the real ad.
                                container.addView(shimmer.shimmerLayout)

                                // Mode 1 handles AdMob results and mode 2 handles Yandex results;
                                // below, each is invoked with true when a cached view exists and
                                // false when no ad will be loaded.
                                BannerAds.callback = AdResultCallback(fragment, 1)
                                YandexBannerAds.callback = AdResultCallback(fragment, 2)

                                fragment.activity?.let { act ->
                                    val isYandexMode = com.bumptech.glide.AppPreferences.prefs?.getBoolean("isRussian", false) == true
                                    if (isYandexMode) {
                                        val unitId = fragment.getString(R.string.yandex_banner_ad_id_location)

                                        // Decision order: premium gives false, a cached view gives
                                        // true, an empty unit id or no network gives false, and
                                        // otherwise a load starts only if none is in flight.
                                        if (com.bumptech.glide.AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                                            YandexBannerAds.callback?.invoke(false)
                                        } else if (YandexBannerAds.view != null) {
                                            YandexBannerAds.callback?.invoke(true)
                                        } else {
                                            if (unitId.isEmpty() || !act.isOnline()) {
                                                YandexBannerAds.callback?.invoke(false)
                                            } else if (!YandexBannerAds.isLoading) {
                                                // The flag is set before the request, so a second
                                                // refresh during the load reports nothing and starts
                                                // no duplicate request.
                                                YandexBannerAds.isLoading = true
                                                val displayMetrics = act.resources.displayMetrics
                                                (displayMetrics.heightPixels / displayMetrics.density).roundToInt()
                                                val width = yandexBannerView.width
                                                // An unlaid-out view has width 0, so the screen
                                                // width is used instead; for example 1080 px at
                                                // density 2.75 gives 392.7, which rounds to 393 dp.
                                                val widthDp =
                                                    ((if (width == 0) displayMetrics.widthPixels else width) /
                                                            displayMetrics.density).roundToInt()

                                                val adSize = BannerAdSize.stickySize(act, widthDp)
                                                yandexBannerView.setAdSize(adSize)
                                                yandexBannerView.setAdUnitId(unitId)
                                                yandexBannerView.setBannerAdEventListener(YandexAdListener(act, 2))
                                                yandexBannerView.loadAd(AdRequest.Builder().build())
                                                // The binding's own banner view becomes the cached
                                                // view, so later refreshes take the invoke(true)
                                                // branch.
                                                YandexBannerAds.view = yandexBannerView
                                            }
                                        }

                                    } else {
                                        val adId = AppState.locationBannerAdId

                                        if (com.bumptech.glide.AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                                            BannerAds.callback?.invoke(false)
                                        } else if (BannerAds.view != null) {
                                            BannerAds.callback?.invoke(true)
                                        } else {
                                            if (adId.isEmpty() || !act.isOnline()) {
                                                BannerAds.callback?.invoke(false)
                                            } else if (!BannerAds.isLoading) {
                                                BannerAds.isLoading = true

                                                val adView = AdView(act)
                                                val dm = act.resources.displayMetrics
                                                // toInt truncates: 1080 px / 2.75 gives 392.7, which
                                                // becomes 392 dp for the anchored adaptive size.
                                                val adWidthDp = (dm.widthPixels / dm.density).toInt()
                                                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidthDp)
                                                adView.setAdSize(adSize)
                                                adView.adUnitId = adId

                                                // BannerAds.view is not assigned here; the new
                                                // AdView is handed only to AdmobBannerListener.
                                                adView.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
                                                adView.adListener = AdmobBannerListener(adView, 4)

                                            }
                                        }
                                    }

                                }
                                // Returning skips the hide steps below, which are only for premium
                                // users or when no network was found.
                                return@launch
                            }
                        }

                        container.hide()
                        yandexBannerView.hide()
                    }

                }
            }
        }

    }
