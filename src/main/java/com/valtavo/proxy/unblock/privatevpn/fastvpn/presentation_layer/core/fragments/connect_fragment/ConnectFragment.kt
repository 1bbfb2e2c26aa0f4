/*
 * Drives the main connect screen: it shows the selected server and protocol, switches between the
 * idle, connecting and connected looks as connection statuses arrive, and builds the exit dialog
 * with a native ad or a remove-ads offer. On view creation it also runs the consent request, the
 * app update check, the gift box and the in-app rating prompts. The showConnecting flag links the
 * status handling: it is set while a connect is shown, decides whether CONNECTED opens the success
 * screen, and is cleared by cancelConnectingAnimation. giftBoxManager is assigned only in
 * onViewCreated, so checkGiftBox, showGiftBox and adWatchedGiftBox need that branch to have run
 * first. appUpdateManager is created and its listener registered in onInit, then unregistered in
 * onDestroy.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment

import app.ui.fragment.BaseFragment
import scope.AdEventListener
import ads.YandexAdListener
import ads.showNativeAd
import app.ads.NativeAdLoader as AdmobNativeLoader
import app.consent.ConsentManager
import ads.YandexNativeLoader
import app.analytics.AnalyticsHolder
import callbacks.LazyInitializer
import app.remoteconfig.ConsentRequestCallback
import app.connect.ClickHandler
import app.connect.ConfirmCallback
import app.connect.ConnectFragmentArgs
import app.connect.ConnectViewModel
import app.connect.ConnectFragmentAction
import app.connect.AdVisibilityCallback
import app.connect.checkConnectionReport
import app.connect.launchStatusFlow
import app.connect.ConnectViewUpdater
import app.connect.UpdateInstallListener
import app.connect.ServerUiState
import app.databinding.ConnectFragmentBinding
import databinding.DialogExitBinding
import giftbox.GiftBoxHelper
import app.state.AppState
import app.background.task.TaskRunnable
import com.bumptech.glide.AppPreferences
import com.google.firebase.crashlytics.internal.concurrency.CallbackDispatcher
import app.connect.AppStatus
import app.connect.click
import app.connect.clickOnce
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import app.connect.city
import app.connect.flagUrl
import app.connect.name
import app.extensions.gone
import app.extensions.isNetworkAvailable
import app.extensions.loadImage
import app.connect.onDismiss
import app.connect.showDialog
import app.extensions.visible

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs

import coil.load

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.nativeads.template.SizeConstraint
import com.yandex.mobile.ads.nativeads.template.appearance.BannerAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.ButtonAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.ImageAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.NativeTemplateAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.RatingAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.TextAppearance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConnectFragment :
    BaseFragment<ConnectFragmentBinding, ServerUiState, ConnectViewModel>() {

    var isActionPending = false
    /**
     * Null until onInit creates it, so requestAppUpdate does nothing before then; its install
     * listener is registered in onInit and removed in onDestroy.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Cancelled and set to null in onDestroyView, so no tick outlives the view.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Assigned only in onViewCreated when the gift box is enabled; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var giftBoxManager: GiftBoxHelper
    var lastGiftBoxTime = 0L
    /**
     * True while this screen shows a connect in progress: it is set by CONNECTING or Retrying, or
     * by the "showConnecting" argument in onInit, and cleared by cancelConnectingAnimation.
     */
    var showConnecting = false
    /**
     * When true, the subscription icon is hidden in onResume and onViewCreated, and
     * applyLayoutState keeps it hidden even for non-premium users.
     */
    var adsVisible = false
    var compact = false
    /**
     * A getter, so it reads compact on every access rather than copying its value once.
     */
    val hideGiftBox get() = compact
    val connectViewModel get() = viewModel

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * it outlives this fragment's view.
     */
    internal val viewModel: ConnectViewModel by activityViewModels()
    override fun getViewModel() = viewModel
    /**
     * Navigation arguments; onInit reads isFirst from them.
     */
    private val args: ConnectFragmentArgs by navArgs()

    /**
     * Built on the first read of value, not when the fragment is created.
     */
    val lazyAdsHelper = lazy(LazyInitializer(5))

    val retryDelays = listOf(3L, 3L, 5L, 10L, 10L)

    /**
     * A single instance is kept because the same object must be passed to unregisterListener in
     * onDestroy that was passed to registerListener in onInit.
     */
    val updateListener = UpdateInstallListener(this)

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ConnectFragmentBinding =
        ConnectFragmentBinding::inflate

    override fun setupObservers() {
        // Collection runs only while the fragment is at least STARTED; it is cancelled on stop and
        // starts again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { }
            }
        }
        // These collectors use the view lifecycle, so they stop when the view is destroyed and a
        // recreated view gets fresh ones.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.connectItemFlow.collect { AdVisibilityCallback(this@ConnectFragment, 2)(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.connectionTimeState.collect {
                // Timer ticks are written only while the status is CONNECTED, so a tick arriving
                // during a connect does not replace the "connecting" text.
                if (viewModel.connectionStatusFlow.value == ConnectionStatus.CONNECTED) binding?.tvStatus?.text = it.time
            }
        }
        ConnectFragmentAction(this, requireActivity(), 0)()
    }

    /** The connect button offers [item]'s action: disconnect while a connection runs, else connect. */
    fun bindConnectItem(item: ConnectionStatus) {
        binding?.startStopVpn?.setText(if (item == ConnectionStatus.StopConnection) R.string.disconnect else R.string.connect)
    }

    /**
     * Shows [status], which may come from any thread: connecting, the running session with its
     * time, or the idle screen, which then opens a pending connection report or, after a failed
     * connection, the retry dialog.
     */
    fun handleConnectionStatus(status: ConnectionStatus) {
        // runOnUiThread runs at once on the main thread, or posts from any other thread; with no
        // activity attached, the status is dropped.
        activity?.runOnUiThread {
            val binding = binding
            // The binding is null after onDestroyView, so a status posted late never touches views
            // that are gone.
            if (!isAdded || binding == null) return@runOnUiThread
            when (status) {
                // Both statuses share the connecting look, and the gift box is hidden while it
                // shows.
                ConnectionStatus.CONNECTING, ConnectionStatus.Retrying -> {
                    showConnecting = true
                    binding.lottieAnimationView.gone()
                    binding.giftBoxLayout.gone()
                    binding.lottieAnimationConnecting.visible()
                    binding.bgStatus.visible()
                    binding.progressBar.visible()
                    binding.tvStatus.setText(R.string.connecting)
                    binding.tvStatus.visible()
                }
                ConnectionStatus.CONNECTED -> {
                    // A connect this screen showed going on opens the connection success screen.
                    if (showConnecting) ViewExtensions.navigate(this, R.id.connectionSuccessFragment, AppPreferences.bundle(Pair("connection_success_ad", true)))
                    // This clears showConnecting. For example, CONNECTING sets the flag, the first
                    // CONNECTED navigates once and clears it, and a repeated CONNECTED only
                    // refreshes the views.
                    cancelConnectingAnimation()
                    binding.lottieAnimationConnecting.gone()
                    binding.progressBar.gone()
                    binding.lottieAnimationView.visible()
                    binding.bgStatus.visible()
                    // Uses the current time value at once instead of waiting for the next tick
                    // from the timer collector.
                    binding.tvStatus.text = viewModel.connectionTimeState.value.time
                    binding.tvStatus.visible()
                }
                ConnectionStatus.DISCONNECTED, ConnectionStatus.ERROR, ConnectionStatus.UNKNOWN, ConnectionStatus.UNREACHABLE -> {
                    cancelConnectingAnimation()
                    // applyLayoutState checks isAdded and the binding again on its own before
                    // restoring the idle layout.
                    applyLayoutState(this)
                    if (status == ConnectionStatus.ERROR) ConnectFragmentAction(requireActivity(), this)()
                    if (status == ConnectionStatus.DISCONNECTED) checkConnectionReport()
                }
                else -> {}
            }
        }
    }

    fun showGiftBox() = checkGiftBox()

    /** The gift was opened: it counts in today's gift box, and the gift offer opens. */
    fun adWatchedGiftBox() {
        // Reading and writing are separate steps, so a stored count of 2 becomes 3; an absent key
        // counts as 0 and becomes 1.
        val opened = giftBoxManager.sharedPreferences.getInt(giftBoxManager.countKey, 0)
        giftBoxManager.sharedPreferences.edit { putInt(giftBoxManager.countKey, opened + 1) }
        ViewExtensions.navigate(this, R.id.premiumFragment, AppPreferences.bundle(Pair("FROM_GIFT_BOX", true)))
    }

    // Exit dialog with native ad or remove-ads offer
    override fun handleBackPress() {
        if (isAdded && binding != null) {
            val activity = activity ?: return
            val removeAds = ClickHandler(this, 3)
            val feedback = ClickHandler(this, 4)
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val dialogBinding = DialogExitBinding.inflate(LayoutInflater.from(activity))
            // Not cancelable, so back and outside touches do nothing; only Cancel, Exit and the
            // remove-ads button dismiss it.
            dialog.setCancelable(false)
            dialog.setContentView(dialogBinding.root)
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Width is 90% of the screen, so 1080 px gives 972 px; the height wraps the
                // content.
                window.setLayout(
                    (activity.resources.displayMetrics.widthPixels * 0.9).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                window.setGravity(Gravity.CENTER)
                window.attributes = window.attributes?.apply {
                    dimAmount = 0.75f
                    // dimAmount takes effect only with FLAG_DIM_BEHIND set, so both are applied
                    // together.
                    flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                }
                window.setWindowAnimations(R.style.DialogAnimation)
            }
            // Ad inflation runs in this main-thread scope, and the dismiss handler cancels its job
            // so the work ends with the dialog.
            val job = SupervisorJob()
            val scope = CoroutineScope(Dispatchers.Main + job)

            // The ad layout is used only for non-premium users when either loader holds a native
            // ad; otherwise the remove-ads branch runs.
            if (!AppPreferences.isPremium() &&
                (AdmobNativeLoader.nativeAd != null || YandexNativeLoader.nativeAd != null)
            ) {
                dialogBinding.dividerBottom.gone()
                dialogBinding.iapLayout.gone()
                // Only an exact true picks the Yandex template; false or null falls through to the
                // AdMob layout.
                if (AppPreferences.isYandexAds() == true) {
                    dialogBinding.frameNative.removeAllViews()
                    dialogBinding.frameNative.gone()
                    dialogBinding.frameYandex.visible()
                    val nativeAd = YandexNativeLoader.nativeAd
                    if (nativeAd != null) {
                        val nativeBanner = dialogBinding.frameYandex
                        // The template sets colors and text sizes for each ad part and fixes the
                        // image width at 60.
                        val appearance = NativeTemplateAppearance.Builder()
                            .withBannerAppearance(
                                BannerAppearance.Builder().setBorderColor(Color.YELLOW).build()
                            )
                            .withCallToActionAppearance(
                                ButtonAppearance.Builder()
                                    .setTextAppearance(
                                        TextAppearance.Builder()
                                            .setTextColor(activity.resources.getColor(R.color.blue_accent, activity.theme))
                                            .setTextSize(14f)
                                            .build()
                                    )
                                    .setNormalColor(activity.resources.getColor(R.color.white, activity.theme))
                                    .setPressedColor(activity.resources.getColor(R.color.white_pressed, activity.theme))
                                    .setBorderColor(activity.resources.getColor(R.color.blue_accent, activity.theme))
                                    .setBorderWidth(1f)
                                    .build()
                            )
                            .withImageAppearance(
                                ImageAppearance.Builder()
                                    .setWidthConstraint(
                                        SizeConstraint(SizeConstraint.SizeConstraintType.FIXED, 60f)
                                    )
                                    .build()
                            )
                            .withAgeAppearance(
                                TextAppearance.Builder().setTextColor(Color.GRAY).setTextSize(12f).build()
                            )
                            .withBodyAppearance(
                                TextAppearance.Builder().setTextColor(Color.WHITE).setTextSize(12f).build()
                            )
                            .withRatingAppearance(
                                RatingAppearance.Builder()
                                    .setProgressStarColor(activity.resources.getColor(R.color.blue_accent, activity.theme))
                                    .build()
                            )
                            .withTitleAppearance(
                                TextAppearance.Builder().setTextColor(Color.WHITE).setTextSize(14f).build()
                            )
                            .build()
                        nativeAd.setNativeAdEventListener(AdEventListener(1))
                        nativeBanner.applyAppearance(appearance)
                        nativeBanner.setAd(nativeAd)
                    }
                } else {
                    dialogBinding.frameYandex.gone()
                    // The AdMob ad is read again inside the coroutine; if it is null by then, the
                    // frame stays empty.
                    scope.launch { AdmobNativeLoader.nativeAd?.let { showNativeAd(it, LayoutInflater.from(activity), dialogBinding.frameNative) } }
                }
            } else {
                dialogBinding.frameNative.removeAllViews()
                dialogBinding.adsLayout.gone()
                // The remove-ads offer needs all three: isYandexAds exactly false, the
                // "isFromIran" preference read as false, and no premium. If prefs is null, the
                // comparison fails and the offer is hidden.
                if (AppPreferences.isYandexAds() == false &&
                    AppPreferences.prefs?.getBoolean("isFromIran", false) == false &&
                    !AppPreferences.isPremium()
                ) {
                    dialogBinding.iapLayout.visible()
                    dialogBinding.btnRemoveAds.clickOnce {
                        // The dialog is dismissed before removeAds runs, so it does not stay above
                        // whatever removeAds opens.
                        dialog.dismiss()
                        removeAds()
                    }
                } else {
                    dialogBinding.iapLayout.gone()
                    dialogBinding.dividerBottom.gone()
                }
            }
            // Dismissal from any button cancels the ad scope.
            dialog.onDismiss { job.cancel() }
            dialogBinding.txtCancel.clickOnce {
                dialog.dismiss()
            }
            dialogBinding.txtExit.clickOnce {
                dialog.dismiss()
                // The dialog is closed before the activity finishes.
                activity.finish()
            }
            dialog.show()
        }
    }

    // === MARK: - First Launch ===
    override fun onInit() {
        AnalyticsHolder.logEvent("main_screen")
        if (args.isFirst) {
            AnalyticsHolder.logEvent("app_start_home")
        }

        activity?.let { activity ->
            appUpdateManager = AppUpdateManagerFactory.create(activity)
            appUpdateManager?.registerListener(updateListener)

            requestAppUpdate(activity = activity)
        }
        launchStatusFlow()
        viewModel.launchServerLoad()
        // A missing argument bundle or key gives false.
        showConnecting = arguments?.getBoolean("showConnecting", false) ?: false
    }

    // === MARK: - Setup Listeners ===
    override fun setupListeners() {
        // Throws if the view does not exist yet, so this must run after the binding is created.
        val binding = binding!!

        binding.regionLayout.click(ClickHandler(this, 12))
        binding.imgSubscription.click(ClickHandler(this, 13))
        binding.startStopVpn.click(ClickHandler(this, 14))
        binding.giftBoxLayout.click(ClickHandler(this, 15))
        binding.imgMenu.clickOnce(ClickHandler(this, 0))
    }

    override fun render(uiState: ServerUiState) {
        // Loading leaves the screen untouched; only Selected writes server views.
        when (uiState) {
            is ServerUiState.Loading -> {
            }
            is ServerUiState.Selected -> {
                val server = uiState.server
                val binding = binding!!
                var protocol = ""
                // Maps the protocol to a short suffix and logs a matching event. For example,
                // "wireguard" gives "(WG)" and "wireguard_selected"; any other value gives an
                // empty suffix and "unknown_selected".
                when (server.protocol) {
                    "shadowsocks" -> {
                        protocol = "(SS)"
                        logProtocolEvent("shadowsock_selected")
                    }

                    "openvpn" -> {
                        protocol = "(OV)"
                        logProtocolEvent("openvpn_selected")
                    }

                    "wireguard" -> {
                        protocol = "(WG)"
                        logProtocolEvent("wireguard_selected")
                    }

                    "amnezia" -> {
                        protocol = "(AZ)"
                        logProtocolEvent("amnezia_selected")
                    }

                    "ikev2" -> {
                        protocol = "(IK)"
                        logProtocolEvent("ikev2_selected")
                    }

                    else -> {
                        protocol = ""
                        logProtocolEvent("unknown_selected")
                    }
                }
                // A server with an empty name changes no views, so the previous texts stay.
                if (server.name.isNotEmpty()) {
                    // A server picked from the list (fastest_server false) shows its own city and
                    // flag; the fastest server shows the fastest-server label with a circular image.
                    val isFastestServer = AppPreferences.prefs?.getBoolean("fastest_server", true) != false
                    // Update server name
                    if (!isFastestServer) {
                        binding.tvServerName.text = server.city
                        loadImage(server.flagUrl, binding.imgRegion)
                    } else {
                        binding.tvServerName.text = getString(R.string.fastest_server)
                        binding.imgRegion.load(R.drawable.circular_bg)
                    }
                    // Show protocol if setting is enabled
                    val showProtocol =
                        AppPreferences.prefs?.getBoolean("SHOW_PROTOCOL", false) == true
                    if (showProtocol) {
                        binding.tvServerCity.text = server.city + " " + protocol
                        binding.tvServerCity.visible()
                    } else {
                        binding.tvServerCity.gone()
                    }
                }
            }
        }
    }

    private fun logProtocolEvent(event: String) {
        // The bundle uses the event name as both key and value; any exception is ignored so
        // logging never breaks render.
        try {
            val bundle = Bundle().apply { putString(event, event) }
            AnalyticsHolder.myFirebaseAnalytics.logEvent(event, bundle)
        } catch (e: Exception) {
        }
    }

    // === MARK: - Fastest Server Check ===
    fun isFastestServerSelected(): Boolean {
        val binding = binding!!
        // Derives the answer from the label text that render wrote, writes it to the preference
        // that render reads, and returns it by reading the preference back. Throws if the binding
        // or prefs is null.
        var isFastestServer = binding.tvServerName.text == getString(R.string.fastest_server)

        AppPreferences.prefs!!.edit {
            putBoolean("fastest_server", isFastestServer)
        }
        return AppPreferences.prefs?.getBoolean("fastest_server", false)!!
    }

    // === MARK: - Lifecycle ===

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A failure while setting the navigation bar color is ignored.
        runCatching {
            activity?.let { activity ->
                activity.window?.navigationBarColor =
                    ContextCompat.getColor(activity, R.color.navigation_bar_color)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks for an update on every resume; before onInit creates the manager, nothing happens.
        activity?.let { activity ->
            requestAppUpdate(activity)
        }
        try {
            activity?.let { activity ->
                activity.window?.let {
                    val back = ContextCompat.getDrawable(activity, R.drawable.ic_dummy_flag)
                    // The status bar color applies only when the window draws the system bar
                    // backgrounds, so the flag is added first.
                    it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                    it.statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
                    it.navigationBarColor = ContextCompat.getColor(activity, R.color.navigation_bar_color)
                    it.setBackgroundDrawable(back)
                }
            }
        } catch (_: Exception) {
        }

        runCatching {
            // A null prefs object makes !! throw, and runCatching absorbs that, so the icon keeps
            // its current visibility.
            if ((AppPreferences.prefs?.getBoolean("premium_user", false)!! || adsVisible) && isAdded) {
                binding?.imgSubscription?.gone()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Consent is requested only while "is_consent_shown" is false. Throws if prefs is null.
        val isConsentShown = AppPreferences.prefs?.getBoolean("is_consent_shown", false)!!
        if (!isConsentShown) {
            activity?.let { activity ->
                val onComplete = ConsentRequestCallback(24)
                // ConsentManager.isRequesting guards against a second request starting while one
                // is running. It is reset when offline, when ads are already allowed, or when the
                // request throws.
                if (!isNetworkAvailable(activity)) {
                    ConsentManager.isRequesting = false
                } else if (!ConsentManager.isRequesting) {
                    ConsentManager.isRequesting = true
                    val params = ConsentRequestParameters.Builder().build()
                    val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                    ConsentManager.consentInformation = consentInformation
                    // When ads can already be requested, the form is skipped and success is
                    // reported on the main thread.
                    if (consentInformation != null && consentInformation.canRequestAds()) {
                        ConsentManager.isRequesting = false
                        CoroutineScope(Dispatchers.Main).launch {
                            onComplete(true)
                        }
                    } else {
                        try {
                            ConsentManager.consentInformation?.requestConsentInfoUpdate(
                                activity,
                                params,
                                {
                                    // The form callback's error argument is not inspected, so it
                                    // reports true whether or not the form failed; only a failed
                                    // info update reports false.
                                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                                        onComplete(true)
                                    }
                                },
                                { onComplete(false) }
                            )
                        } catch (e: Exception) {
                            ConsentManager.isRequesting = false
                            onComplete(false)
                        }
                    }
                }
            }
        }

        MobileAds.enableDebugErrorIndicator(false)

        // The same check as in onResume, but outside runCatching, so a null prefs object throws
        // here.
        if ((AppPreferences.prefs?.getBoolean("premium_user", false)!! || adsVisible) && isAdded) {
            binding?.imgSubscription?.gone()
        }

        if (showConnecting) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect { }
            }
        }

        // Waits 500 ms so render has filled the server label before it is read; exceptions are
        // ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                delay(500)
                isFastestServerSelected()
            } catch (_: Exception) {
            }
        }

        lifecycleScope.launch(Dispatchers.Default) { }

        if (!AppPreferences.isPremium()) {
            // Posted, so the updater runs after the view is attached. Premium users instead get
            // all three ad containers hidden.
            view.post(ConnectViewUpdater(this, 1))
        } else {
            if (isAdded) {
                binding?.let {
                    it.adaptiveBannerLayout.gone()
                    it.adFrame.gone()
                    it.yandexBanner.gone()
                }
            }
        }

        if (isAdded && binding != null) {
            // Throws if sessionCount returns null.
            val adCount = AppPreferences.sessionCount()!!

            // Enabled from the second session, or earlier when "show_gift_box" is true. For
            // example, a count of 1 with the flag unset leaves it off.
            val isGiftBoxEnable = adCount >= 2 ||
                AppPreferences.prefs?.getBoolean("show_gift_box", false) == true

            // Only here is giftBoxManager created, and only for non-premium users when
            // AppStatus.isOnline() is false.
            if (isGiftBoxEnable && !AppPreferences.isPremium() && !AppStatus.isOnline()) {
                giftBoxManager = GiftBoxHelper(requireContext())
                showDialog(ClickHandler(this, 11))
            }
        }
    }

    fun cancelConnectingAnimation() {
        try {
            // The flag is cleared first, so it resets even when the view is gone.
            showConnecting = false

            if (isAdded && binding != null) {
                // Stops both a view property animation and a legacy Animation that may be running
                // on the status text.
                binding!!.tvStatus.animate().cancel()
                binding!!.tvStatus.clearAnimation()
            }
        } catch (_: Exception) {
        }
    }

    fun checkGiftBox() {
        val lastTime = giftBoxManager.sharedPreferences.getLong(giftBoxManager.startTimeKey, 0L)
        // Once the reset interval has passed since the stored start time, the start time and count
        // are removed, which opens a new window.
        if (System.currentTimeMillis() - lastTime >= giftBoxManager.resetInterval) {
            val manager = giftBoxManager
            manager.sharedPreferences.edit {
                remove(manager.startTimeKey).remove(manager.countKey)
            }
        }

        if (giftBoxManager.isAvailable()) {
            // The start time is saved only when absent, so the window begins at the first time the
            // box is available.
            if (giftBoxManager.sharedPreferences.getLong(giftBoxManager.startTimeKey, 0L) == 0L) {
                giftBoxManager.save()
            }

            // The first available check shows one dialog and records that it was shown; later
            // checks go to the rating prompt instead. If prefs is null, this also takes the rating
            // path.
            if (AppPreferences.prefs?.getBoolean("show_gift_box_dialog", false) == false) {
                AppPreferences.prefs!!.edit {
                    putBoolean("show_gift_box_dialog", true)
                }
                showDialog(ClickHandler(this, 1))
            } else {
                maybeShowInAppRating()
            }

            if (isAdded && binding != null) {
                // The gift box icon appears only while no status text is showing, so it stays
                // hidden during a connect or a session.
                if (binding!!.tvStatus.visibility != View.VISIBLE) {
                    binding!!.giftBoxLayout.visible()
                }
            }
            // While the box is available, this dialog opens on every check, after the first-time
            // dialog or rating prompt.
            showDialog(ClickHandler(this, 2))
            return
        }

        // An unavailable box is hidden, and the rating prompt is tried instead.
        if (isAdded && binding != null) {
            binding!!.giftBoxLayout.gone()
        }
        maybeShowInAppRating()
    }

    fun showHomeAd() {
        if (isAdded && binding != null) {
            binding!!.adFrame.gone()
        }
    }

    fun requestAppUpdate(activity: FragmentActivity) {
        val task = appUpdateManager?.appUpdateInfo

        // Only success is handled; a failed task and a null manager both end without a callback.
        task?.addOnSuccessListener(CallbackDispatcher(ConfirmCallback(this, activity, 0), 13))
    }

    fun maybeShowInAppRating() {
        // A null prefs object counts as enabled here, but the day count's !! then throws.
        if (AppPreferences.prefs?.getBoolean("in_app_rating", true) ?: true) {
            val dayCount = AppPreferences.prefs?.getInt("IN_APP_RATING_DAY_COUNT", 0)!!
            if (dayCount >= 2) {
                val ratingCount = AppPreferences.getRatingCount()
                // Only a rating count of exactly 3 can show the prompt. When shown, it becomes 4.
                // When the app is online or an ad is showing, it drops to 2, and this method never
                // raises it back to 3.
                if (ratingCount != null && ratingCount == 3) {
                    if (!AppStatus.isOnline() && !AppStatus.isAdShowing()) {
                        AppPreferences.setRatingCount((AppPreferences.getRatingCount() ?: 0) + 1)
                        showDialog(ClickHandler(this, 9))
                        return
                    }
                    AppPreferences.setRatingCount((AppPreferences.getRatingCount() ?: 0) - 1)
                }
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is handled. A cancel and a failed update both clear the update flag.
        // Any other result, including RESULT_OK, leaves it set.
        if (requestCode == 100) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    AppState.isUpdateInProgress = false
                }

                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    AppState.isUpdateInProgress = false
                }
            }
        }
    }

    override fun onDestroyView() {
        try {
            if (isAdded && binding != null) {
                // Ad views are removed from the frame before the view is destroyed.
                binding!!.adFrame.removeAllViews()
            }
        } catch (_: Exception) {
        }
        // Clearing the shared listener stops it from holding a reference to this destroyed view.
        YandexAdListener.listener = null
        cancelConnectingAnimation()
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the registration in onInit, using the same listener instance.
        appUpdateManager?.unregisterListener(updateListener)
    }

    companion object {
        /**
         * Restores the idle layout. It is static and takes the fragment, so it returns early when
         * the fragment is detached or has no binding.
         */
        fun applyLayoutState(fragment: ConnectFragment) {
            if (!fragment.isAdded) return

            val binding = fragment.binding ?: return

            binding.footerLayout.visible()
            binding.lottieAnimationView.visible()
            binding.lottieAnimationConnecting.gone()
            binding.bgStatus.gone()
            binding.tvStatus.gone()
            binding.progressBar.gone()

            fragment.lifecycleScope.launch { }
            // Posted, so the task runs after the visibility changes above have been applied.
            fragment.view?.post(TaskRunnable(14, fragment, binding))

            binding.imgMenu.visible()
            binding.title.visible()

            // A null prefs object makes !! throw here.
            if (!AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                binding.adsLayout.visible()
            }

            // The subscription icon shows only for non-premium users while adsVisible is false;
            // for example, adsVisible true hides it for everyone.
            if (!AppPreferences.prefs?.getBoolean("premium_user", false)!! && !fragment.adsVisible) {
                binding.imgSubscription.visible()
            } else {
                fragment.binding!!.imgSubscription.gone()
            }
        }
    }
}
