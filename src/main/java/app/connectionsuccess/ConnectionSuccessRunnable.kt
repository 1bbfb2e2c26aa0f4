/*
 * Runs one of four UI steps for ConnectionSuccessFragment, chosen by kind. Kind 0 styles the host
 * activity's window. Kind 1 hands ConnectionSuccessActions kind 2 to ViewUtils.performAction. Kind
 * 2 opens the premium dialog with actions 6 and 7 as its callbacks. Every other kind fills the ad
 * area from one of three sources, checked in order: the Yandex banner when the isRussian flag is
 * set, an already loaded banner view when AppState.connectedScreenExp is true, and otherwise the
 * cached native ad.
 */
package app.connectionsuccess

import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.R
import ads.MediumRectBannerState
import ads.LargeBannerState
import app.ads.NativeAdSlot
import app.dialogs.showPremiumDialog
import app.state.AppState
import app.utils.ViewUtils
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectionSuccessRunnable(
    private val fragment: ConnectionSuccessFragment,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Window setup
                val activity = fragment.activity
                // Kind 0 does nothing if the fragment has no activity.
                if (activity != null) {
                    val window = activity.window
                    val startDrawable = ContextCompat.getDrawable(activity, R.drawable.przejscie_na_homefragment)

                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window draw the system
                    // bar backgrounds. The status and navigation bar colors set below only show
                    // while it is set.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                    // Set transparent status bar and navigation bar
                    window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
                    window.navigationBarColor = ContextCompat.getColor(activity, android.R.color.transparent)

                    window.setBackgroundDrawable(startDrawable)
                }
            }
            1 -> {
                ViewUtils.performAction(fragment, ConnectionSuccessActions(fragment, 2))
            }
            2 -> {
                val activity = fragment.activity
                if (activity != null) {
                    activity.showPremiumDialog(
                        ConnectionSuccessActions(fragment, 6),
                        ConnectionSuccessActions(fragment, 7)
                    )
                }
            }
            else -> {
                // Skipped when the fragment is detached or its binding is null, since every branch
                // below touches binding views.
                if (fragment.isAdded && fragment.binding != null) {
                    val binding = fragment.binding!!
                    val prefs = AppPreferences.prefs
                    // Treated as false when AppPreferences.prefs is null or the key was never
                    // written.
                    val isRussian = prefs?.getBoolean("isRussian", false) == true

                    if (isRussian) {
                        // Views in adContainer are removed before it is hidden, so no other banner
                        // stays attached there while the Yandex banner shows.
                        binding.adContainer.removeAllViews()
                        ViewUtils.hide(binding.adContainer)
                        ViewUtils.show(binding.yandexBanner)
                    } else if (AppState.connectedScreenExp) {
                        // Move the already loaded banner view into the ad container
                        if (fragment.isAdded && fragment.binding != null) {
                            ViewUtils.show(binding.adContainer)
                            val activity = fragment.activity
                            val tablet = activity != null && ViewUtils.isTablet(activity)
                            // Tablets always get the native banner. Phones get it unless
                            // "in_app_rating" was stored as false, and a null AppPreferences.prefs
                            // also counts as native.
                            var showNative = tablet
                            if (!showNative) {
                                val prefsRate = AppPreferences.prefs
                                showNative = prefsRate == null || prefsRate.getBoolean("in_app_rating", true)
                            }
                            // On a phone with in_app_rating stored as false, showNative stays
                            // false and MediumRectBannerState.view is used; a tablet skips the
                            // preference lookup and takes LargeBannerState.view.
                            val adView = if (showNative) LargeBannerState.view else MediumRectBannerState.view
                            // If the chosen state holds no view, the container is left as it is.
                            if (adView != null) {
                                // A view can have only one parent, so the banner is detached from
                                // its current parent before addView; otherwise addView would throw
                                // IllegalStateException.
                                val parent = adView.parent
                                if (parent is ViewGroup) {
                                    parent.removeView(adView)
                                }
                                fragment.binding!!.adContainer.removeAllViews()
                                fragment.binding!!.adContainer.addView(adView)
                            }
                        }
                    } else {
                        val nativeAd = NativeAdSlot.nativeAd
                        if (nativeAd != null) {
                            // Inflation runs in the view lifecycle scope on the main dispatcher,
                            // so it is cancelled if the fragment's view is destroyed first.
                            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                fragment.inflateNativeAd(nativeAd, binding)
                            }
                        }
                    }
                }
            }
        }
    }
}
