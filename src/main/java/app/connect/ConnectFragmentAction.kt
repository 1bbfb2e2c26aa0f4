/*
 * Runs one of three ConnectFragment actions, chosen by type. Type 0 reads the view model's current
 * connection status and passes it to ConnectStatusHandler on an IO coroutine. Type 1 shows a
 * centred wait dialog whose two buttons dismiss it and run ClickHandler actions. Any other type
 * registers AdVisibilityCallback instances on AdBannerHolder and AdViewHolder, then starts a
 * banner load. The callbacks are registered before the readiness check, so they are replaced on
 * each invocation of that path even when no ad loads.
 */
package app.connect

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.ads.AdBannerHolder
import app.ads.AdViewHolder
import ads.YandexAdListener
import app.tree.ForwardingCallback
import app.constants.Constants
import app.databinding.WaitDialogBinding
import app.dialogs.setDialogDismissListener
import db.AdSizeUtils
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectFragmentAction(
    private val fragment: ConnectFragment,
    private val activity: FragmentActivity,
    private val type: Int,
) : Function0<Unit> {

    /**
     * This constructor fixes type to 1, so instances built with it always show the wait dialog.
     */
    constructor(activity: FragmentActivity, fragment: ConnectFragment) : this(fragment, activity, 1)

    override fun invoke() {
        when (type) {
            0 -> {
                // Report the connection status from a background coroutine
                val viewModel = fragment.connectViewModel
                val status = ConnectStatusHandler(fragment, activity, 1)
                // The status is read once, when the coroutine runs, from
                // connectionStatusFlow.value, and later emissions are not observed; the coroutine
                // belongs to viewModelScope, so it is cancelled with the view model rather than
                // with the fragment.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    status(viewModel.connectionStatusFlow.value)
                }
            }

            1 -> {
                // Connection dialog with "change server" and "try again" actions
                val onRetry = ClickHandler(fragment, 7)
                val onChangeServer = ClickHandler(fragment, 8)
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                val binding = WaitDialogBinding.inflate(LayoutInflater.from(activity))
                // Because the dialog is cancelable, the back key can close it, and then neither
                // ClickHandler runs.
                dialog.setCancelable(true)
                dialog.setContentView(binding.root)

                val window = dialog.window
                window?.apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // The width is 85% of the screen width in pixels; for example, 1080 px gives
                    // (1080 * 0.85).toInt() = 918 px, and the height wraps the content.
                    setLayout(
                        (activity.resources.displayMetrics.widthPixels * 0.85).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setGravity(Gravity.CENTER)
                    // dimAmount takes effect only together with FLAG_DIM_BEHIND, so both are set
                    // on the same attributes.
                    attributes = attributes?.apply {
                        dimAmount = 0.75f
                        flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                    }
                    setWindowAnimations(R.style.DialogAnimation)
                }
                //set Dismiss Listener
                dialog.setDialogDismissListener(ForwardingCallback(21))
                with(binding) {
                    txtTryAgain.visibility = View.VISIBLE
                    // Each button dismisses the dialog before running its ClickHandler, so the
                    // action runs while the dialog is already closing.
                    ViewExtensions.setOnClick(txtChangeServer) {
                        dialog.dismiss()
                        onChangeServer()
                    }

                    ViewExtensions.setOnClick(txtTryAgain) { dialog.dismiss(); onRetry() }
                    dialog.show()
                }
            }

            else -> {
                // Setup static listeners
                AdBannerHolder.visibilityCallback = AdVisibilityCallback(fragment, 0)
                AdViewHolder.visibilityCallback = AdVisibilityCallback(fragment, 1)

                // Only load ad if fragment is ready and user should see ads
                val fragmentActivity = fragment.activity
                // Without an attached activity and a live binding, only the callbacks above are
                // registered and no ad is requested.
                if (fragmentActivity != null && fragment.isAdded && fragment.binding != null) {
                    // Ads load only when "connection_report" reads as the -1 default and
                    // VpnStateHelper.isConnected() is false.
                    val isFreeUser = AppPreferences.prefs?.getInt("connection_report", -1)!! == -1 && !VpnStateHelper.isConnected()
                    
                    // Computing isFreeUser needs AppPreferences.prefs to be non-null; a null prefs
                    // throws NullPointerException at the !! before this branch is reached.
                    if (isFreeUser) {
                        if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                            fragment.binding!!.apply {
                                val adUnitId = activity.getString(R.string.YANDEX_ANDROID_HOME_BANNER_AD_ID_DEFAULT)
                                val adView = BannerAdView(fragmentActivity).apply {
                                    layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                    )
                                    // Calculate ad size based on available width
                                    val displayMetrics = fragmentActivity.resources.displayMetrics
                                    val adHeight =
                                        AdSizeUtils.round(displayMetrics.heightPixels / displayMetrics.density)
                                    // yandexBanner reports width 0 before layout, so the screen
                                    // width is used in its place; for example, 1080 px at density
                                    // 2.75 gives 1080 / 2.75 ≈ 392.7 dp, which AdSizeUtils.round
                                    // turns into the width passed to stickySize.
                                    val screenWidth =
                                        if (yandexBanner.width == 0) displayMetrics.widthPixels else yandexBanner.width
                                    val adWidth = AdSizeUtils.round(screenWidth / displayMetrics.density)
                                    // stickySize receives only the width in dp; no height is
                                    // passed.
                                    val adSize = BannerAdSize.stickySize(
                                        fragmentActivity,
                                        adWidth,
                                    )
                                    setAdSize(adSize)
                                    // Set the ad unit ID
                                    setAdUnitId(adUnitId)
                                    // Set the ad event listener
                                    setBannerAdEventListener(
                                        YandexAdListener(fragmentActivity, 3)
                                    )
                                    // Load an ad
                                    loadAd(AdRequest.Builder().build())
                                }
                                // The view is already loading when it is stored in
                                // AdViewHolder.bannerView and added to yandexBanner;
                                // YandexAdListener receives its events.
                                AdViewHolder.bannerView = adView
                                yandexBanner.addView(adView)

                            }
                        } else {
                            // Outside the "isRussian" case, the banner is delegated to
                            // AdBannerHolder.show with Constants.ADAPTIVE_ADD_HEIGHT; the type 0
                            // AdVisibilityCallback registered above is what moves
                            // AdBannerHolder.view into adFrame.
                            AdBannerHolder.show(fragmentActivity, Constants.ADAPTIVE_ADD_HEIGHT)
                        }
                    }
                }
            }
        }
    }
}
