/*
 * Runs one of three jobs on a ServersFragment, picked by taskType: 0 styles the activity window, 1
 * puts an already loaded banner into the fragment's layout, and any other value prepares the
 * banner area and starts a banner load when one is needed. The isRussian preference picks the
 * Yandex banner over AdMob in both ad jobs. The later jobs share state through AdViewStore and
 * YandexBannerStore: their bannerView, isLoading and onLoaded fields. The onLoaded callbacks set
 * by the last job post a new task-1 instance to the fragment's view, so a finished load leads to
 * the banner being placed.
 */
package ui.servers

import app.util.BackPressRegistrar
import androidx.constraintlayout.widget.ConstraintSet
import C6.ServersAdBinding
import app.state.AppState
import androidx.core.content.ContextCompat
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.utils.ViewUtils
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment.ServersFragment
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import db.AdSizeUtils
import ads.YandexAdListener
import ads.AdViewStore
import ads.AdmobBannerListener
import w6.YandexBannerStore

/**
 * The fragment is held by the runnable and read when run() executes, which may be after a post, so
 * the view-based jobs first check that the fragment is still added and still has its binding.
 */
class ServerAdsRunnable(
    val fragment: ServersFragment,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                // With no activity attached, nothing is changed.
                fragment.activity?.let { activity ->
                    val bg = ContextCompat.getDrawable(activity, R.drawable.bg_splash_drawable)
                    val window: Window = activity.getWindow()

                    // Android applies statusBarColor and navigationBarColor only when the window
                    // has this flag, so it is set before the colours.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)


                    window.statusBarColor =
                        ContextCompat.getColor(activity, android.R.color.transparent)


                    window.navigationBarColor =
                        ContextCompat.getColor(activity, R.color.natural_900)

                    window.setBackgroundDrawable(bg)
                }
            }

            1 -> {
                // A posted task can run after the fragment's view is destroyed; without this guard
                // the binding!! below would throw.
                if (!fragment.isAdded || fragment._binding == null) return
                val binding = fragment.binding!!
                // A null preferences object counts as not Russian, so the AdMob branch runs.
                val isRussianIP = AppPreferences.prefs?.getBoolean("isRussian", false) == true
                val container: ViewGroup = binding.adaptiveBannerLayout

                if (isRussianIP) {

                    // The AdMob container is emptied and hidden so it takes no space while the
                    // Yandex banner is shown.
                    container.removeAllViews()
                    ViewUtils.hide(container)
                    ViewUtils.show(binding.yandexBanner)
                    val mainLayout = fragment.binding!!.root

                    val set = ConstraintSet()

                    set.clone(mainLayout)

                    // Side 4 is ConstraintSet.BOTTOM, so any existing bottom anchor of adContainer
                    // is removed before the new one is set.
                    set.clear(fragment.binding!!.adContainer.id, 4)

                    val adContainer = fragment.binding!!.adContainer.id
                    val yandexBannerID = fragment.binding!!.yandexBanner.id

                    // Anchor the bottom of adContainer to the top of the Yandex banner
                    // Only direct children of the root have constraints.
                    val constraint = set.getConstraint(adContainer)
                    // getConstraint returns null for a view id the set doesn't hold, and then the
                    // layout is applied unchanged.
                    if (constraint != null) {
                        val layout = constraint.layout
                        layout.bottomToTop = yandexBannerID
                        // -1 is ConstraintSet.UNSET; clearing these two leaves bottomToTop as the
                        // only bottom anchor, so no other constraint competes with it.
                        layout.bottomToBottom = -1
                        layout.baselineToBaseline = -1
                    }

                    set.applyTo(mainLayout)

                    mainLayout.setConstraintSet(null)
                    mainLayout.requestLayout()
                } else {
                    // When no AdMob banner is stored, the container keeps whatever it already
                    // holds.
                    val adView = AdViewStore.bannerView
                    adView?.let {
                        val parent = it.parent
                        // A view can have only one parent, and addView throws if the banner is
                        // still attached elsewhere, for example to an earlier fragment's layout.
                        if (parent != null) {
                            (parent as ViewGroup).removeView(it)
                        }

                        // This also removes the ServersAdBinding placeholder that the last job
                        // inflated.
                        container.removeAllViews()
                        container.addView(it)
                        ViewUtils.show(container)
                    }
                }
            }

            else -> {
                if (!fragment.isAdded || fragment._binding == null) return

                val viewModel = fragment.getViewModel()
                // Clears the search query on every run of this job.
                viewModel.searchQuery.value = ""
                // The !! throws if AppPreferences.prefs is null.
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!

                // A null activity counts as online: with premium_user false and no activity,
                // showAds is true.
                val showAds = !isPremium &&
                    fragment.activity.let { it == null || ViewUtils.isNetworkAvailable(it) }

                if (showAds) {
                    val binding = fragment.binding!!

                    ViewUtils.show(binding.adaptiveBannerLayout)

                    val adaptiveBannerContainer: ViewGroup = fragment.binding!!.adaptiveBannerLayout

                    // A placeholder fills the banner area until task 1 replaces it with the loaded
                    // banner.
                    val layoutInflater = ServersAdBinding.inflate(fragment.layoutInflater)

                    adaptiveBannerContainer.removeAllViews()
                    adaptiveBannerContainer.addView(layoutInflater.root)

                    // Each run replaces the earlier callbacks, so only the newest fragment is
                    // notified; if the fragment has no view, nothing is posted.
                    AdViewStore.onLoaded = { loaded ->
                        if (loaded) fragment.view?.post(ServerAdsRunnable(fragment, 1))
                    }

                    YandexBannerStore.onLoaded = { loaded ->
                        if (loaded) fragment.view?.post(ServerAdsRunnable(fragment, 1))
                    }

                    val isRussianIP = AppPreferences.prefs?.getBoolean("isRussian", false) == true

                    if (isRussianIP) {
                        val act = fragment.activity
                        if (act != null) {
                            val yandexBanner: View = fragment.binding!!.yandexBanner
                            val adView: BannerAdView = fragment.binding!!.yandexBanner

                            val adUnitId: String = fragment.getString(R.string.ad_id_server_banner)

                            val premium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                            // The checks run in order: a premium user reports false, a stored
                            // banner reports true and is reused without a reload, a missing unit
                            // id or no network reports false, and only then does a load start. A
                            // load already in progress does nothing.
                            if (premium) {
                                YandexBannerStore.onLoaded?.invoke(false)
                            } else if (YandexBannerStore.bannerView != null) {
                                YandexBannerStore.onLoaded?.invoke(true)
                            } else if (adUnitId.isEmpty() || !ViewUtils.isNetworkAvailable(act)) {
                                YandexBannerStore.onLoaded?.invoke(false)
                            } else if (!YandexBannerStore.isLoading) {
                                // Both flags are set before the load, so another run arriving
                                // meanwhile takes no branch instead of starting a second load.
                                YandexBannerStore.isLoaded = false
                                YandexBannerStore.isLoading = true

                                val metrics = act.getResources().getDisplayMetrics()

                                AdSizeUtils.round(metrics.heightPixels / metrics.density)
                                // Before layout the banner's width is 0, so the screen width is
                                // used instead. Example: 1080 px at density 2.75 gives about 392.7
                                // dp, which is passed through AdSizeUtils.round.
                                val width = yandexBanner.getWidth()
                                val adWidth =
                                    AdSizeUtils.round(
                                        (if (width == 0)
                                            metrics.widthPixels
                                        else
                                            width) / metrics.density
                                    )
                                adView.setAdSize(BannerAdSize.stickySize(act, adWidth))
                                adView.setAdUnitId(adUnitId)
                                adView.setBannerAdEventListener(
                                    YandexAdListener(
                                        act,
                                        1
                                    )
                                )

                                adView.loadAd(AdRequest.Builder().build())
                                // The view is stored as soon as the load starts, so the next run
                                // takes the reuse branch and reports true.
                                YandexBannerStore.bannerView = adView
                            }
                        }

                    } else {
                        val activity: Context? = fragment.activity
                        if (activity != null) {
                            // The ad unit id comes from AppState, not from a string resource as on
                            // the Yandex path.
                            val adUnitId: String = AppState.serverBannerAdId

                            val premium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                            if (premium) {
                                AdViewStore.onLoaded?.invoke(false)
                            } else if (AdViewStore.bannerView != null) {
                                AdViewStore.onLoaded?.invoke(true)
                            } else if (adUnitId.isEmpty() || !ViewUtils.isNetworkAvailable(activity)) {
                                AdViewStore.onLoaded?.invoke(false)
                            } else if (!AdViewStore.isLoading) {
                                AdViewStore.isLoading = true
                                // A new AdView is made for each load and passed to
                                // AdmobBannerListener with the value 5; AdViewStore.bannerView
                                // isn't set in this code.
                                val adView = AdView(activity)

                                val displayMetrics = activity.getResources().getDisplayMetrics()

                                val adWidthPixels = displayMetrics.widthPixels
                                val density = displayMetrics.density
                                // The width is truncated: 1080 px at density 2.625 is 411.43 dp,
                                // which becomes 411.
                                val adWidth = (adWidthPixels / density).toInt()

                                // The adaptive size depends on this width and on the current
                                // orientation.
                                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                    activity,
                                    adWidth
                                )

                                adView.setAdSize(adSize)

                                adView.setAdUnitId(adUnitId)

                                adView.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())

                                adView.setAdListener(AdmobBannerListener(adView, 5))


                            }
                        }
                    }
                } else {
                    // When ads are not shown, both banner areas are hidden, for premium users and
                    // when offline.
                    ViewUtils.hide(fragment.binding!!.adaptiveBannerLayout)
                    ViewUtils.hide(fragment.binding!!.yandexBanner)
                }


                // Called on every run of this job, whether ads are shown or hidden;
                // requireActivity throws if no activity is attached.
                BackPressRegistrar.register(fragment.requireActivity()) { }
            }
        }
    }
}
