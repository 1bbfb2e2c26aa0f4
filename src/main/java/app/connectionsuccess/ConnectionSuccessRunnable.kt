package app.connectionsuccess

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.R
import ads.MediumRectBannerState
import ads.LargeBannerState
import app.ads.NativeAdSlot
import app.dialogs.showPremiumDialog
import app.state.AppState
import app.utils.ViewUtils
import com.bumptech.glide.f_2
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of several UI tasks on the fragment, chosen by kind. Any kind other than 0, 1 or 2
 * fills the ad area.
 */
class ConnectionSuccessRunnable(
    private val fragment: ConnectionSuccessFragment,
    private val kind: Int
) : Runnable {

    override fun run() {
        val self = fragment
        when (kind) {
            0 -> {
                // Window setup
                val act0 = self.activity
                if (act0 != null) {
                    val window = act0.window
                    val startDrawable = ContextCompat.getDrawable(act0, R.drawable.przejscie_na_homefragment)

                    // Integer.MIN_VALUE is the window flag that lets the window draw the system
                    // bar backgrounds. The status and navigation bar colors set below only show
                    // while it is set.
                    window.addFlags(Integer.MIN_VALUE)

                    // Set transparent status bar and navigation bar
                    window.statusBarColor = ContextCompat.getColor(act0, android.R.color.transparent)
                    window.navigationBarColor = ContextCompat.getColor(act0, android.R.color.transparent)

                    // Leaves the window background unset when the drawable cannot be resolved.
                    window.setBackgroundDrawable(startDrawable)
                }
            }
            1 -> {
                // Kind 1 only defers work to ConnectionSuccessActions kind 2 through ViewUtils.
                ViewUtils.performAction(self, ConnectionSuccessActions(self, 2))
            }
            2 -> {
                val act2 = self.activity
                if (act2 != null) {
                    // Does nothing when the fragment is detached from its activity.
                    act2.showPremiumDialog(
                        ConnectionSuccessActions(self, 6),
                        ConnectionSuccessActions(self, 7)
                    )
                }
            }
            else -> {
                // The runnable can run after the view is gone, so all binding work is skipped
                // unless the fragment is added and still holds a binding.
                if (self.isAdded && self.binding != null) {
                    val binding = self.binding!!
                    val prefs = f_2.c
                    // Treated as false when f_2.c is null or the key was never written.
                    val isRussian = prefs?.getBoolean("isRussian", false) == true

                    // This branch takes priority over AdsEnabled. The container is emptied and
                    // hidden so only the Yandex banner shows.
                    if (isRussian) {
                        binding.adContainer.removeAllViews()
                        ViewUtils.hide(binding.adContainer)
                        ViewUtils.show(binding.yandexBanner)
                    } else if (AppState.connectedScreenExp) {
                        // Move the already loaded banner view into the ad container
                        if (self.isAdded && self.binding != null) {
                            ViewUtils.show(binding.adContainer)
                            val activity = self.activity
                            val tablet = activity != null && ViewUtils.isTablet(activity)
                            // Tablets always get the native banner. Phones get it unless
                            // "in_app_rating" was stored as false, and a null f_2.c also counts as
                            // native.
                            var showNative = tablet
                            if (!showNative) {
                                val prefsRate = f_2.c
                                showNative = prefsRate == null || prefsRate.getBoolean("in_app_rating", true)
                            }
                            val adView = if (showNative) LargeBannerState.view else MediumRectBannerState.view
                            // With no loaded view, the container is shown but its contents are
                            // left unchanged.
                            if (adView != null) {
                                val parent = adView.parent
                                // A view can have only one parent, and addView throws if the ad
                                // view is still attached elsewhere.
                                if (parent is ViewGroup) {
                                    parent.removeView(adView)
                                }
                                self.binding!!.adContainer.removeAllViews()
                                self.binding!!.adContainer.addView(adView)
                            }
                        }
                    } else {
                        val nativeAd = NativeAdSlot.nativeAd
                        if (nativeAd != null) {
                            // Scoped to the view lifecycle, so the inflation is cancelled when the
                            // fragment's view is destroyed.
                            self.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                self.inflateNativeAd(nativeAd, binding)
                            }
                        }
                    }
                }
            }
        }
    }
}
