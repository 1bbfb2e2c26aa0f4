/*
 * Shows the screen for a live VPN session: the server card, the session clock and remaining free
 * time, a rating card, and a button that plays a rewarded ad to add time. onViewCreated fills the
 * server card, starts ad loading for non-premium users and launches updateConnectionInfo, which
 * merges the view model's status and time flows and passes each pair to render on the main thread.
 * render writes the texts only while the fragment is resumed, and a status other than connected
 * goes to scheduleAdDisplay, which posts openAd. The "premium_user" preference hides the hours
 * button and skips ad loading, and "isRussian" selects the Yandex loaders over the Google ones.
 * The ad holder objects are shared with the rest of the app, so onDestroyView clears the dismiss
 * callbacks set on them.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment

import app.ui.fragment.BaseFragment
import app.ads.callbacks.RewardedLoadCallback
import adloading.ScreenChangeInterstitial
import ads.InterstitialAdState
import adloading.VpnTimeRewardAd
import ads.YandexAdListener
import ads.InterstitialAdHolder
import ads.YandexRewardedAdHolder
import app.analytics.AnalyticsHolder.logEvent
import app.analytics.AnalyticsHolder.setProperty
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.crashlytics.internal.concurrency.CallbackDispatcher
import com.google.firebase.firestore.pipeline.evaluation.b_2
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import app.state.AppState
import app.connect.ConnectViewModel
import connection.ConnectionStatusState
import connection.ConnectionTimeState
import app.connect.ServerUiState.Loading as LoadingState
import app.connect.ServerUiState
import connection.StatusTextState
import app.databinding.FragmentSuccessfulConnectionBinding
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialogs.showSnackbar
import org.amnezia.awg.backend.GoBackend
import org.strongswan.android.logic.CharonVpnService
import app.extensions.hide
import app.extensions.isOnline
import app.extensions.loadFlag
import app.extensions.show
import de.blinkt.openvpn.core.ConnectionLevel
import de.blinkt.openvpn.core.VpnStatus
import ads.RewardedAdEventListener
import app.connectionsuccess.ConnectionSuccessActions
import app.connectionsuccess.ConnectionSuccessRunnable
import app.connectionsuccess.RatingDismissAction
import app.connectionsuccess.collectAdsWhenResumed
import app.connectionsuccess.enqueueDelayedRefresh
import app.connectionsuccess.updateRatingView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import vpncore.timerText

class ConnectionSuccessFragment :
    BaseFragment<FragmentSuccessfulConnectionBinding,ServerUiState,ConnectViewModel>() {

    /**
     * Scoped to the host activity, so this screen and the other fragments of that activity share
     * one ConnectViewModel and its flows.
     */
    internal val viewModel: ConnectViewModel by activityViewModels()
    override fun getViewModel() = viewModel

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSuccessfulConnectionBinding = FragmentSuccessfulConnectionBinding::inflate

    /**
     * Last texts written to the two info views, kept so a repeated tick with the same value skips
     * setText; onDestroyView resets both to null.
     */
    var lastPrimaryText: String? = null
    var lastSecondaryText: String? = null
    /**
     * Read from the "connection_success_ad" argument in onCreate; false when there are no
     * arguments.
     */
    var showSuccessAd = false
    /**
     * While true, scheduleAdDisplay posts nothing.
     */
    var adShown = false

    /**
     * The screen event is always logged, but the property is skipped when the selected server has
     * no country name. With a country of "France" and AppPreferences.Q() false, the property reads
     * "connection_free_France".
     */
    override fun logScreenEvent() {
        logEvent("connection_success_screen")
        // Track connection type event
        if (AppPreferences.selectedServer().countryName.isEmpty()) return
        val retentionType = if (AppPreferences.Q()) "premium" else "free"
        setProperty("connection_type", "connection_${retentionType}_${AppPreferences.selectedServer().countryName}")
    }

    /**
     * For premium users, the remaining-time view is hidden and the container is pinned to both
     * parent edges with a vertical weight of 0.5. Any exception during this is swallowed, which
     * leaves the layout from the XML.
     */
    override fun initViews() {
        val binding = binding!!
        // AppPreferences.prefs must be non-null here; the !! throws otherwise. A missing key reads
        // as non-premium.
        if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
            try {
                binding.remaining.hide()
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.infoLayout)
                constraintSet.clear(R.id.container, ConstraintSet.START)
                constraintSet.clear(R.id.container, ConstraintSet.END)
                constraintSet.connect(R.id.container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraintSet.connect(R.id.container, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraintSet.getConstraint(R.id.container).layout.verticalWeight = 0.5F
                // beginDelayedTransition has to run before applyTo so the constraint change is
                // animated rather than applied at once.
                TransitionManager.beginDelayedTransition(binding.infoLayout)
                constraintSet.applyTo(binding.infoLayout)
                binding.infoLayout.setConstraintSet(null)
                binding.infoLayout.requestLayout()
            } catch (e: Exception) {
            }
        }
        // The time text gets a gradient from two theme colours; render applies it again on every
        // status update.
        ViewExtensions.setTextGradient(
            binding.time,
            ContextCompat.getColor(requireContext(), R.color.gradient_start),
            ContextCompat.getColor(requireContext(), R.color.gradient_end)
        )
    }

    /**
     * The region card, tvDisconnect and disconnect all open the server list. The crown does
     * nothing when the device is offline, and imgMenu opens the disconnect flow.
     */
    override fun setupListeners() {
        val binding = binding!!
        ViewExtensions.setOnClick(binding.btnDislike) { dislike(binding) }
        ViewExtensions.setOnClick(binding.btnLike) { like(binding) }
        ViewExtensions.setOnClick(binding.regionLayout) { openServerSelection(true) }
        ViewExtensions.setOnClick(binding.tvDisconnect) { openServerSelection(true) }
        ViewExtensions.setOnClick(binding.disconnect) { openServerSelection(true) }
        ViewExtensions.setOnClick(binding.btnHours) { showRewardedAd() }
        ViewExtensions.setOnClick(binding.imgSubscription) { if (requireContext().isOnline()) showServerSelectOrBoost(true) }
        ViewExtensions.setOnClick(binding.imgMenu) { disconnect() }
    }

    /**
     * Only ConnectionStatusState is handled in any lifecycle state. The time and status-text
     * states are dropped unless the fragment is RESUMED, so ticks that arrive in the background
     * are not shown.
     */
    override fun render(state: ServerUiState) {
        when (state) {
            is ConnectionStatusState -> scheduleAdDisplay()
            is ConnectionTimeState -> {
                if (lifecycle.currentState != Lifecycle.State.RESUMED) return
                // The also block sets the view text before the value is stored, so each view is
                // written only when its text changes. For example, ticks of "01:00", "01:00" and
                // then "00:59" cause two writes.
                if (lastPrimaryText != state.primary) lastPrimaryText = state.primary
                    .also { binding!!.tvPrimaryInfo.text = it }
                if (lastSecondaryText != state.secondary) lastSecondaryText = state.secondary
                    .also { binding!!.tvSecondaryInfo.text = it }
            }
            is StatusTextState -> {
                if (lifecycle.currentState != Lifecycle.State.RESUMED) return
                ViewExtensions.setTextGradient(
                    binding!!.time,
                    ContextCompat.getColor(requireContext(), R.color.gradient_start),
                    ContextCompat.getColor(requireContext(), R.color.gradient_end)
                )
                binding!!.time.text = state.text
            }
            is LoadingState -> Unit
            else -> Unit
        }
    }

    /**
     * Runs when the session is no longer connected (via render) and after a rewarded flow that
     * gave no reward (via runWhenViewReady).
     */
    fun scheduleAdDisplay() {
        val isOpenVpnConnected = OpenVPNService.K
        val isConnected = VpnStatus.status == ConnectionLevel.CONNECTED
        val isIkeV2Connected = CharonVpnService.isIkeV2Connected()
        val isWireGuardConnected = GoBackend.VpnService.k
        // The ad is opened only while adShown is false and VpnStateHelper.isConnected() is false.
        // The protocol values read above do not affect this.
        if (!VpnStateHelper.isConnected() && !adShown) {
            // Posting defers openAd until after the current frame; with no view attached, nothing
            // is posted.
            view?.post { openAd(this) }
        }
    }

    /**
     * Posts to the view, so it is a no-op when the view has been destroyed.
     */
    fun runWhenViewReady() {
        view?.post {
            scheduleAdDisplay()
        }
    }

    /**
     * Fills the server card, hooks the session updates, toggles the hours button, then loads the
     * interstitial and rewarded ads. At the end it may set the gift box flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so the log call is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch { logIp() }
        val server = AppPreferences.selectedServer()
        val binding = binding!!
        // A layout request is posted so it runs again after the first layout pass.
        binding.contentView.post { binding.contentView.requestLayout() }

        // With no country name, a globe icon replaces the flag and the country text is hidden; the
        // city name is left as laid out.
        if (server.countryName.length == 0) {
            binding.imgRegion.setImageDrawable(ContextCompat.getDrawable(binding.imgRegion.context, R.drawable.ic_globe))
            binding.tvServerCountry.hide()
        } else {
            binding.tvServerCountry.text = server.countryName
            // For example, a "wireguard" server in "Paris" shows "Paris (WG)". An unknown protocol
            // gives an empty label and leaves a trailing space.
            val showProtocol = AppPreferences.isProtocolLabelShown() == true
            if (showProtocol) {
                // Short label of the protocol in use, shown after the server name
                val protocolLabel = when (AppPreferences.selectedServer().protocol) {
                    "shadowsocks" -> "(SS)"
                    "openvpn" -> "(OV)"
                    "wireguard" -> "(WG)"
                    "amnezia" -> "(AZ)"
                    "ikev2" -> "(IK)"
                    else -> ""
                }
                binding.tvServerName.text = server.cityName + " " + protocolLabel
            } else {
                binding.tvServerName.text = server.cityName
            }
            loadFlag(server.flag, binding.imgRegion)
        }

        // Runs on Dispatchers.Default in the fragment's scope, not the view's;
        // updateConnectionInfo switches to Main for each render.
        lifecycleScope.launch(Dispatchers.Default) { updateConnectionInfo() }

        if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
            binding.btnHours.hide()
        } else {
            binding.btnHours.show()
        }

        // Called on every view creation, whether or not the user is premium.
        viewModel.showConnectionSuccessAds()

        // Ads load only for non-premium users, and only when the activity is detached or online.
        if (!AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
            val activity = activity
            if (activity == null || activity.isOnline()) {
                if (!AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    // Yandex path: any earlier loaded flag is cleared, and a new loader is stored
                    // in InterstitialAdHolder before loadAd, so the holder always points at the
                    // latest request.
                    if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                        val context = binding.root.context
                        val adUnitId = getString(R.string.yandex_interstitial_success)
                        if (InterstitialAdHolder.isLoaded) {
                            InterstitialAdHolder.isLoaded = false
                        }
                        val loader = InterstitialAdLoader(context)
                        loader.setAdLoadListener(YandexAdListener(0))
                        InterstitialAdHolder.loader = loader
                        val configuration = AdRequestConfiguration.Builder(adUnitId).build()
                        InterstitialAdHolder.loader?.loadAd(configuration)
                    } else {
                        val context = binding.root.context
                        ScreenChangeInterstitial.load(context, AppState.connectionInterstitialAdId)
                    }
                } else {
                    InterstitialAdState.state = 1
                }
                // The rewarded ad loads in the same branch as the interstitial, and
                // observeRewardedAd is bound to the view's lifecycle.
                loadRewardedAd()
                viewLifecycleOwner.lifecycleScope.launch { observeRewardedAd() }
            }
        }

        // Returns early when the session count is below 2 and the gift box flag is not yet set.
        // With a count of 1 and no flag, nothing happens; with a count of 3, the flag is set if
        // AppPreferences.Q() is false and the VPN is connected. sessionCount() must be non-null or
        // the !! throws.
        if (AppPreferences.sessionCount()!! < 2 && AppPreferences.prefs?.getBoolean("show_gift_box", false) != true) return
        if (!AppPreferences.Q() && VpnStateHelper.isConnected()) {
            AppPreferences.prefs!!.edit {
                putBoolean("show_gift_box", true)
                apply()
            }
        }
    }

    /**
     * The Yandex path always starts a new load through YandexRewardedAdHolder. On the Google path
     * the checks run in order: premium drops any cached ad, a cached ad reports true, an empty id
     * or no network reports false, and otherwise a load starts unless one is already marked as in
     * progress.
     */
    fun loadRewardedAd() {
        if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
            val context = binding!!.root.context
            val adUnitId = getString(R.string.yandex_rewarded_success)
            val loader = RewardedAdLoader(context)
            loader.setAdLoadListener(YandexAdListener(3))
            YandexRewardedAdHolder.loader = loader
            val configuration = AdRequestConfiguration.Builder(adUnitId).build()
            YandexRewardedAdHolder.loader?.loadAd(configuration)
        } else {
            val context = binding!!.root.context
            val adId = AppState.rewardedAdTimeAdId
            val onAdLoad = b_2(13)
            if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                VpnTimeRewardAd.rewardedAd = null
                return
            }
            if (VpnTimeRewardAd.rewardedAd != null) {
                onAdLoad.invoke(true)
                return
            }
            if (adId.length == 0 || !context.isOnline()) {
                onAdLoad.invoke(false)
                return
            }
            if (!VpnTimeRewardAd.isLoading) {
                // Set before RewardedAd.load, so a second call made while the first is running
                // starts no new request.
                VpnTimeRewardAd.isLoading = true
                RewardedAd.load(context, adId, AdManagerAdRequest.Builder().build(), RewardedLoadCallback(onAdLoad, 2))
            }
        }
    }

    /**
     * A reward shows a snackbar and adds 120 × 60000 = 7,200,000 ms, which is two hours. This
     * happens only if the fragment is added and has a binding; otherwise the reward is not applied
     * here. Without a reward, the flow falls back to scheduleAdDisplay.
     */
    fun onVpnResult(result: Boolean) {
        if (result) {
            if (isAdded) {
                val binding = bindingOrNull
                if (binding != null) {
                    showSnackbar(binding.rootSuccessful, getString(R.string.added_two_hours))
                    // The time is added in a post, so it lands after the snackbar call and only
                    // while a view exists.
                    view?.post {
                        viewModel.addRewardTime(120 * 60000L)
                    }
                }
            }
            return
        }
        runWhenViewReady()
    }

    /**
     * With no cached Google ad, it goes straight to runWhenViewReady. A premium user's cached ad
     * is dropped without showing. Otherwise the dismiss handler is replaced with a no-op and the
     * ad is shown, with its result passed to onVpnResult.
     */
    fun showRewardedAd() {
        if (VpnTimeRewardAd.rewardedAd != null) {
            val activity = requireActivity()
            val onReward = { rewarded: Boolean ->
                onVpnResult(rewarded)
            }
            val onAdDismiss = { }
            if (VpnTimeRewardAd.rewardedAd != null) {
                if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    VpnTimeRewardAd.rewardedAd = null
                    return
                }
                VpnTimeRewardAd.onAdDismissed = { onAdDismiss() }
                val rewardedAd = VpnTimeRewardAd.rewardedAd
                if (rewardedAd != null) {
                    rewardedAd.show(activity, CallbackDispatcher(onReward, 28))
                    return
                }
                onReward(false)
            } else {
                onReward(false)
            }
        } else {
            runWhenViewReady()
        }
    }

    /**
     * The Yandex version of showRewardedAd. The event listener is attached before show, so the
     * reward outcome reaches onVpnResult; with no loaded ad, it falls back to runWhenViewReady.
     */
    fun showYandexRewardedAd() {
        if (YandexRewardedAdHolder.rewardedAd != null) {
            val activity = requireActivity()
            val onReward = { rewarded: Boolean ->
                onVpnResult(rewarded)
            }
            val rewardedAd = YandexRewardedAdHolder.rewardedAd
            if (rewardedAd != null) {
                rewardedAd.setAdEventListener(RewardedAdEventListener(onReward))
                rewardedAd.show(activity)
                return
            }
            onReward(false)
        } else {
            runWhenViewReady()
        }
    }

    /** Set while the crown is not offered on this screen. */
    var isSubscriptionHidden = false

    /** The rating card's "no": the card goes and the feedback screen opens. */
    fun dislike(binding: FragmentSuccessfulConnectionBinding) = RatingDismissAction(binding, this)()

    /** The rating card's "yes": the card goes and the in-app review starts. */
    fun like(binding: FragmentSuccessfulConnectionBinding) = RatingDismissAction(this, binding)()

    /** The server list, to connect elsewhere (the region card and the change buttons). */
    fun openServerSelection(fromSuccess: Boolean) = ConnectionSuccessActions(this, 9)()

    /** [boost]: the premium / extra time offer; else the server list. */
    fun showServerSelectOrBoost(boost: Boolean) =
        if (boost) ConnectionSuccessRunnable(this, 2).run() else openServerSelection(false)

    /** The disconnect dialog; its disconnect ends the session. */
    fun disconnect() = ConnectionSuccessActions(this, 10)()

    /** The session ended while [fragment] showed it: its report is left for the home, where it returns. */
    fun openAd(fragment: ConnectionSuccessFragment) = ConnectionSuccessActions(fragment, 4)()

    /**
     * Logs the selected server's ipaddress through VpnStateHelper.logStart; onViewCreated calls it
     * once per view.
     */
    fun logIp() = VpnStateHelper.logStart("connected to ${AppPreferences.selectedServer().ipaddress}")

    /**
     * Follows the session while the fragment lives: each tick of its clock, with the free time left
     * (none for premium users) and the server's address; a status other than connected once it ends.
     */
    suspend fun updateConnectionInfo() =
        viewModel.connectionStatusFlow.combine(viewModel.connectionTimeState) { status, time -> status to time }
            .collect { (status, time) ->
                withContext(Dispatchers.Main) {
                    // Any status other than CONNECTED goes to scheduleAdDisplay. While connected,
                    // the clock text is set from time.time, the primary text shows the countdown
                    // (empty when AppPreferences.Q() is true), and the secondary text shows the
                    // server address.
                    if (status != ConnectionStatus.CONNECTED) render(ConnectionStatusState(status)) else {
                        render(StatusTextState(time.time))
                        render(ConnectionTimeState(if (AppPreferences.Q()) "" else timerText(AppPreferences.countDownStartValue()), AppPreferences.selectedServer().ipaddress))
                    }
                }
            }

    /** The screen's ads on each resume (the rewarded ad itself loads with the view). */
    suspend fun observeRewardedAd() = collectAdsWhenResumed()

    /**
     * Delegates to enqueueDelayedRefresh; no caller appears in this class.
     */
    suspend fun loadAdsInBackground() = enqueueDelayedRefresh()

    /**
     * Called from onResume through a post on the window's decor view, so it runs after the resumed
     * window has been laid out.
     */
    fun checkInAppReview() = updateRatingView()

    /**
     * Back moves the whole task to the background instead of popping this screen, so the app stays
     * on this screen when reopened.
     */
    override fun handleBackPress() {
        // Move task to back with current state
        activity?.moveTaskToBack(true)
    }

    /**
     * The hours button is hidden again on each resume but never shown here, so a user who turned
     * premium on another screen sees it gone on return.
     */
    override fun onResume() {
        super.onResume()
        // Hide the hours button for premium users
        if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
            binding!!.btnHours.hide()
        }
        activity?.window?.decorView?.post { checkInAppReview() }
    }

    /**
     * Runs before the view exists. When opened from a notification by a non-premium user, it goes
     * straight to the premium bottom sheet and passes the same FROM_NOTIFICATION flag along.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showSuccessAd = arguments?.getBoolean("connection_success_ad") ?: false
        if (arguments?.getBoolean("FROM_NOTIFICATION") == true && !(AppPreferences.prefs?.getBoolean("premium_user", false)!!)) {
            val bundle = Bundle()
            bundle.putBoolean("FROM_NOTIFICATION", true)
            ViewExtensions.navigate(
                this,
                R.id.action_connectionSuccessFragment_to_settingsPremiumBottomSheetFragment,
                bundle
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view starts blank, so its first tick writes both texts.
        lastPrimaryText = null
        lastSecondaryText = null
        // Any exception from the ad cleanup is swallowed, but the finally block still runs.
        try {
            // When AppState._batch_edit is set, the ad container is emptied, but only while the
            // fragment is still added.
            if (AppState._batch_edit) {
                if (isAdded) { // Ensure fragment is attached before accessing bindingOrNull
                    bindingOrNull?.adContainer?.removeAllViews()
                }
            } else {
                Handler(Looper.getMainLooper()).post { }
            }
        } catch (e: Exception) {
        } finally {
            // Cleared in the finally block, so the shared holders keep no dismiss callbacks from
            // this screen after its view is gone.
            ScreenChangeInterstitial.onAdDismissed = null
            InterstitialAdHolder.onAdDismissed = null
        }
    }
}
