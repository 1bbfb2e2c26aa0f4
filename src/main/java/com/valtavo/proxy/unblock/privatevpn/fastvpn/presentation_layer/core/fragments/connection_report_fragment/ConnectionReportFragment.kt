/*
 * Shows a report after a connection. loadConnectionReport yields a list of parts (title, server,
 * flag and IP), and each part is rendered into its own view. The server line can gain a protocol
 * tag, chosen by a stored preference and the stored server. Two collectors tied to the view's
 * lifecycle hide the ad frame when the user is premium or there is no ad data. Once isReady is
 * set, back presses go to BackPressRegistrar with one of two handlers, chosen by where the report
 * was opened. The companion's navigateBack later hands control to the base class's default
 * handling.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment

import app.ui.fragment.BaseFragment
import app.util.BackPressRegistrar

import B7.DelayedAction

import databinding.FragmentReportBinding

import F6.SharedClickAction

import androidx.core.content.ContextCompat

import app.connect.ConnectViewModel

import app.report.AdResultHandler
import M6.ConnectionReportStateFlag
import M6.ConnectionReportStateIp
import M6.ConnectionReportStateServer
import M6.ConnectionReportStateTitle
import M6.ConnectionReportUiState
import M6.ConnectionReportViewModel
import app.report.RatingDismissAction
import M6.ViewDestroyedAction

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.utils.ViewUtils

import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

import app.analytics.AnalyticsHolder
import app.state.AppState

import kotlinx.coroutines.launch

import w6.AppFlags

class ConnectionReportFragment :
    BaseFragment<FragmentReportBinding, ConnectionReportUiState, ConnectionReportViewModel>() {

    private val connectionReportViewModel: ConnectionReportViewModel by viewModels()

    private val sharedViewModel: ConnectViewModel by activityViewModels()


    /**
     * Read from the arguments in onViewCreated. It picks the label of the done button and which
     * back handler is registered.
     */
    var showReportFromInsideApp: Boolean = false
    /**
     * While this is false, handleBackPress does nothing, not even the default back handling. It is
     * a public var, so it can be set from outside the class.
     */
    var isReady: Boolean = false

    /** The interstitial comes before the rating card after a disconnect on the connection success screen. */
    val showRatingPrompt get() = AppState.postConnectShown

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentReportBinding =
        FragmentReportBinding::inflate

    override fun getViewModel(): ConnectionReportViewModel = connectionReportViewModel

    /**
     * If any guard fails, the press is dropped. For the outside-app case the code sets
     * AppFlags.backNavigationMode to 1 before registering handler 0. The inside-app case registers
     * handler 1 and leaves the flag alone.
     */
    override fun handleBackPress() {
        if (isReady && isAdded && _binding != null) {
            if (!showReportFromInsideApp) {
                AppFlags.backNavigationMode = 1
                val activity = requireActivity()
                BackPressRegistrar.register(activity, AdResultHandler(this, 0))
                return
            }
            val activity = requireActivity()
            BackPressRegistrar.register(activity, AdResultHandler(this, 1))
        }
    }

    /**
     * Gives the companion's navigateBack a way to reach super.handleBackPress, because super
     * cannot be called from outside the class.
     */
    private fun callSuperHandleBackPress() {
        super.handleBackPress()
    }

    override fun setupListeners() {
        val binding = _binding!!
        // Like and dislike share RatingDismissAction and differ only in the order of the
        // constructor arguments. Back and done both get SharedClickAction(this, 6), so they behave
        // the same.
        ViewExtensions.setOnClick(binding.btnDislike, RatingDismissAction(binding, this))
        ViewExtensions.setOnClick(binding.btnLike, RatingDismissAction(this, binding))
        ViewExtensions.setOnClick(binding.back, SharedClickAction(this, 6))
        ViewExtensions.setOnClick(binding.btnDone, SharedClickAction(this, 6))
    }

    /** The report's parts come together, one render each. */
    override fun onDataLoaded(data: Any?) = (data as List<*>).forEach { render(it as ConnectionReportUiState) }

    override fun render(uiState: ConnectionReportUiState) {
        when (uiState) {

            is ConnectionReportStateTitle -> {
                _binding!!.txtTitle.text = uiState.title
            }


            is ConnectionReportStateServer -> {
                // Comparing with true treats a null preference the same as false.
                val model = AppPreferences.isProtocolLabelShown()

                if (model == true) {

                    // The protocol comes from the stored selected server, not from uiState.
                    // Example: serverName "Frankfurt" with "wireguard" gives "Frankfurt (WG)". An
                    // unknown protocol gives "Frankfurt " with a trailing space, and a null name
                    // gives " (WG)".
                    val protocol = AppPreferences.selectedServer().protocol

                    val modeType: String =
                        when (protocol) {
                            "openvpn" -> {
                                "(OV)"
                            }

                            "wireguard" -> {
                                "(WG)"
                            }

                            "amnezia" -> {
                                "(AZ)"
                            }

                            "ikev2" -> {
                                "(IK)"
                            }

                            "shadowsocks" -> {
                                "(SS)"
                            }

                            else -> {
                                ""
                            }
                        }

                    _binding!!.txtServer.text = (uiState.serverName ?: "") + " " + modeType
                } else {
                    _binding!!.txtServer.text = uiState.serverName ?: ""
                }

            }

            is ConnectionReportStateFlag -> {
                // A null flagUrl leaves the flag view's current image unchanged.
                uiState.flagUrl?.let {
                    ViewUtils.loadImage(it, _binding!!.serverFlag)
                }
            }


            is ConnectionReportStateIp -> {
                _binding!!.txtIp.text = uiState.ip ?: "Unknown IP"
            }


        }
    }

    override fun logScreenEvent() {
        try {
            val bundle = Bundle()
            bundle.putString("connection_report_screen", "connection_report_screen")
            AnalyticsHolder.myFirebaseAnalytics.logEvent("connection_report_screen", bundle)
        } catch (_: Exception) {
            // Analytics failures are ignored
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getBoolean returns false for a missing key, and the elvis operator covers a null
        // arguments bundle.
        showReportFromInsideApp = arguments?.getBoolean("SHOW_REPORT_FROM_INSIDE_APP") ?: false

        _binding!!.btnDone.text =
            if (showReportFromInsideApp) getString(R.string.back_to_stats) else getString(R.string.done)

        // DelayedAction runs 250 ms later through the view's message queue.
        view.postDelayed(DelayedAction(this, 10), 250)


        connectionReportViewModel.loadConnectionReport()

        // Both collectors are tied to the view's lifecycle, so they end with the view. Neither
        // collector ever shows the ad frame again once it has hidden it.
        viewLifecycleOwner.lifecycleScope.launch {
            // A false or null status leaves the ad frame as it is.
            connectionReportViewModel.getSubscriptionStatus()
                .collect { isPremium ->
                    if (isPremium == true) {
                        hideAdFrame(this@ConnectionReportFragment)
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            connectionReportViewModel.getAdsData()
                .collect { adsData ->
                    if (adsData == null) {
                        hideAdFrame(this@ConnectionReportFragment)
                    }
                }
        }
    }

    /**
     * This runs on every resume, so the window styling is applied again each time. Any exception
     * is swallowed, which can leave the window only partly styled. Nothing in this class undoes
     * these window changes.
     */
    override fun onResume() {
        super.onResume()
        try {
            val activity = activity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    val drawable = ContextCompat.getDrawable(activity, R.drawable.reconnect_bg_color)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
                    window.navigationBarColor = ContextCompat.getColor(activity, R.color.status_bg_color)
                    window.setBackgroundDrawable(drawable)
                }
            }
        } catch (_: Exception) {

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posting to the main looper makes ViewDestroyedAction run only after onDestroyView has
        // returned.
        Handler(Looper.getMainLooper()).post(ViewDestroyedAction(0))
    }

    companion object {

        // Continues with the default back handling once the fragment is still attached
        @JvmStatic
        fun navigateBack(fragment: ConnectionReportFragment) {
            if (fragment.isAdded && fragment._binding != null) {
                fragment.callSuperHandleBackPress()
            }
        }

        @JvmStatic
        fun hideAdFrame(fragment: ConnectionReportFragment) {
            if (fragment.isAdded) {
                val binding = fragment._binding
                if (binding != null) {
                    val adFrame = binding.adFrame
                    ViewUtils.hide(adFrame)
                }
            }
        }

    }

}
