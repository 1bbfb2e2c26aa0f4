/*
 * Shows the premium subscription screen and picks which panel to reveal from the boolean arguments
 * read in onInit. Those from* flags must be set before initViews runs, because they choose its
 * branch and the analytics event that purchase and showFeatures log. Tapping a plan row goes
 * through highlightPlan or bindPlan, which store offerType. purchase then checks the network, the
 * billing state, the selected ProductDetails and the loaded prices, and matches offerType against
 * a base plan id to get the offer token for launchBillingFlow. Shared state in AppState and
 * PurchaseNavigator is set while the view lives and is reset in onDestroyView, together with two
 * preference flags and both timers.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment

import app.ui.fragment.BaseFragment
import app.analytics.AnalyticsHolder
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import billing.BillingViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.android.material.card.MaterialCardView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.databinding.FragmentPremiumBinding
import giftbox.GiftBoxHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import navigation.PurchaseNavigator
import premium.binding.PremiumClickAction
import premium.binding.PremiumPurchaseCallback
import androidx.core.os.bundleOf
import app.state.AppState
import app.utils.ViewUtils

/**
 * BillingViewModel is both the type argument and the activity-scoped model returned by
 * getViewModel, so the billing client and its LiveData are the same instance other fragments of
 * that activity get.
 */
class PremiumFragment :
    BaseFragment<FragmentPremiumBinding, Any, BillingViewModel>() {
    /**
     * Started only on the fromSplash path and cancelled in onDestroyView; it is public so the
     * countdownTimer delegate can expose it to the binding callbacks.
     */
    var splashTimer: CountDownTimer? = null
    private var giftBoxTimer: CountDownTimer? = null
    /**
     * Assigned only in the fromGiftBox branch of initViews and read only there; touching it on any
     * other path throws UninitializedPropertyAccessException.
     */
    private lateinit var giftBoxManager: GiftBoxHelper
    /**
     * Nothing here writes this field directly; it is read and written through the lastDetails
     * delegate.
     */
    private var trialProductDetails: ProductDetails? = null
    /**
     * Stays null until a callback sets selectedDetails; while it is null, purchase shows a toast
     * and stops.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Becomes true when showLayout has swapped the buy layout for the trial layout.
     */
    private var isLayoutReady = false
    /**
     * Each from* flag mirrors one boolean argument. If several are true, the first matching branch
     * of each when wins, and the order differs: initViews checks fromExit before fromPremium,
     * while purchase never checks fromExit or fromSplashReturning.
     */
    var fromSplash = false
    private var fromAccount = false
    private var fromSplashReturning = false
    private var fromExit = false
    private var fromPremium = false
    var fromExtraTime = false
    var fromGiftBox = false
    private var fromServerClick = false
    private var fromMore = false
    /**
     * Exposed as timer and passed under the "timer" key by showTimedAd; nothing else in this class
     * changes it.
     */
    private var remainingMillis: Long = 0L
    /**
     * The close icon on the splash path appears after this delay, e.g. 9000 ms gives 9 one-second
     * ticks before onFinish runs.
     */
    private val splashDelayMillis: Long = 9000L

    /**
     * activityViewModels ties this model to the host activity, so it outlives this fragment's
     * view.
     */
    private val billingViewModel: BillingViewModel by activityViewModels()

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPremiumBinding =
        FragmentPremiumBinding::inflate

    override fun getViewModel(): BillingViewModel {
        return billingViewModel
    }

    /**
     * Chooses one panel by the first true origin flag and then registers the billing-ready
     * callback. If no flag matches, no panel is shown here, although the callback may still show
     * the trial layout later.
     */
    override fun initViews() {
        // The callback keeps a reference to this fragment; the next fragment that runs initViews
        // replaces it.
        AppState.purchaseCallback = PremiumPurchaseCallback(this, 0)
        binding!!.run {
            when {
                fromSplash -> {
                    // Analytics errors are swallowed so a logging failure cannot stop the screen
                    // from opening.
                    try {
                        val logEvent = Bundle()
                        logEvent.putString(
                            "splash_premium_returning", "splash_premium_returning"
                        )
                        AnalyticsHolder.myFirebaseAnalytics.logEvent("splash_premium_returning", logEvent)
                    } catch (e: Exception) {
                    }
                    ViewUtils.show(plans.root)

                    // onTick is empty; only onFinish matters, and it makes the close icon visible
                    // once splashDelayMillis has passed.
                    splashTimer = object : CountDownTimer(splashDelayMillis, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            ViewUtils.show(plans.imgSubClose)
                        }
                    }.start()
                }

                // onDestroyView writes FIRST_TIME_NEW_STRATEGY as false, so only the first showing
                // of this screen can take this branch; later returning visits fall through to the
                // checks below.
                fromSplashReturning && AppPreferences.prefs?.getBoolean("FIRST_TIME_NEW_STRATEGY", true)!! -> {
                    AnalyticsHolder.logEvent("app_start_iap")
                    AnalyticsHolder.logEvent("splash_exp_wk_164")
                    // Dispatchers.Main is not immediate, so showLayout runs after initViews has
                    // returned rather than inside it.
                    lifecycleScope.launch(Dispatchers.Main) {
                        showLayout()
                    }
                }

                fromExit -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showLayout()
                    }
                }

                // These five origins share showFeatures, which logs its own screen event for each
                // of them except fromAccount.
                fromPremium -> {
                    showFeatures()
                }

                fromAccount -> {
                    showFeatures()
                }

                fromServerClick -> {
                    showFeatures()
                }

                fromMore -> {
                    showFeatures()
                }

                fromExtraTime -> {
                    showFeatures()
                }

                fromGiftBox -> {
                    giftBoxManager = GiftBoxHelper(requireContext())

                    // Clear the stored timer once its full duration has passed
                    val savedStartTime = giftBoxManager.sharedPreferences.getLong(giftBoxManager.startTimeKey, 0L)
                    // A missing start time reads as 0, so now minus 0 is always at least the
                    // duration and the removal runs on absent keys without effect. A saved start
                    // that is a full duration old clears both keys.
                    if (System.currentTimeMillis() - savedStartTime >= giftBoxManager.timerDuration) {
                        val editor = giftBoxManager.sharedPreferences.edit()
                        editor.remove(giftBoxManager.startTimeKey).remove(giftBoxManager.endTimeKey)
                        editor.apply()
                    }

                    if (giftBoxManager.isTimerActive()) {
                        // A start of 0 means none is saved, either never set or just cleared
                        // above, so a fresh timer begins.
                        if (giftBoxManager.sharedPreferences.getLong(giftBoxManager.startTimeKey, 0L) == 0L) {
                            // If there is no saved start time, initialize the timer
                            giftBoxManager.startNewTimer()
                        }

                        val savedEndTime = giftBoxManager.sharedPreferences.getLong(giftBoxManager.endTimeKey, 0L)
                        val currentTime = System.currentTimeMillis()
                        // The remaining time is clamped to 0 when the saved end has passed or is
                        // missing, e.g. end 1000 and now 1500 gives 0 rather than -500.
                        val remainingTime = if (savedEndTime > currentTime) {
                            savedEndTime - currentTime
                        } else {
                            0L
                        }

                        // Both callbacks are empty; holding the reference lets onDestroyView
                        // cancel the timer.
                        giftBoxTimer = object : CountDownTimer(remainingTime, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {
                            }
                        }.start()
                    }

                    try {
                        val logEvent = Bundle()
                        logEvent.putString(
                            "gift_box_premium_screen", "gift_box_premium_screen"
                        )
                        AnalyticsHolder.myFirebaseAnalytics.logEvent("gift_box_premium_screen", logEvent)
                    } catch (e: Exception) {
                    }
                    ViewUtils.show(container.root)
                }
            }
        }

        // The host is VPNActivity. The callback may fire later from a billing thread, so it hops to
        // the UI thread; showLayout itself ignores calls once the view is gone.
        val hostContext = context
        // With no context the callback is not registered. Any host other than VPNActivity makes
        // the cast throw ClassCastException.
        if (hostContext != null) {
            val hostActivity = hostContext as VPNActivity
            AppState.onBillingInitialized = {
                hostActivity.runOnUiThread { showLayout() }
            }
        }
    }

    /**
     * A null arguments bundle or a missing key leaves the flag false.
     */
    override fun onInit() {
        fromExit = arguments?.getBoolean("FROM_EXIT") ?: false
        fromSplashReturning = arguments?.getBoolean("FROM_SPLASH_RETURNING") ?: false
        fromSplash = arguments?.getBoolean("FROM_SPLASH") ?: false
        fromAccount = arguments?.getBoolean("ARG_FROM_ACCOUNT") ?: false
        fromPremium = arguments?.getBoolean("FROM_PREMIUM") ?: false
        fromExtraTime = arguments?.getBoolean("FROM_EXTRA_TIME") ?: false
        fromGiftBox = arguments?.getBoolean("FROM_GIFT_BOX") ?: false
        fromServerClick = arguments?.getBoolean("FROM_SERVER_CLICK") ?: false
        fromMore = arguments?.getBoolean("FROM_MORE") ?: false
    }

    override fun handleBackPress() {
        // Back is blocked when opened from the splash flows
        if (!fromSplash && !fromSplashReturning) {
            // On other paths the base class's back handling runs unchanged.
            super.handleBackPress()
        }
    }

    override fun setupObservers() {
        lifecycleScope.launch {
        }
        // The store's products fill the plans and prices; the purchases held set premium_user.
        getViewModel().productDetails.observe(viewLifecycleOwner, PremiumPurchaseCallback(this, 8)::invoke)
        getViewModel().purchaseState.observe(viewLifecycleOwner, ::savePremium)
    }

    /** The purchases held decide premium_user, which the ads everywhere check. */
    private fun savePremium(isPremium: Any?) {
        // Only a Boolean true marks the user premium; null, false or a value of any other type
        // writes false.
        AppPreferences.prefs?.edit()?.putBoolean("premium_user", isPremium == true)?.apply()
    }

    /**
     * The guards run in order, and each shows a toast and returns: network, billing connection,
     * selected product and plan, then prices. Only after all of them pass does it log the origin
     * and start the store flow.
     */
    private fun purchase() {
        if (!ViewUtils.isNetworkConnected(requireContext())) {
            ViewUtils.showToast(requireContext(), getString(R.string.no_internet))
            return
        }
        // A null value, meaning nothing has been posted yet, does not stop here; only an explicit
        // false triggers a reconnect and the error toast.
        if (getViewModel().purchaseStateLiveData.value == false) {
            getViewModel().connect()
            ViewUtils.showToast(requireActivity(), resources.getString(R.string.loading_billing_failed))
            return
        }

        // Check for a selected product and offer and prices being loaded
        if (productDetails == null || offerType.isEmpty()) {
            ViewUtils.showToast(requireActivity(), "Unable to load billing,Try again!")
            return
        }

        // One non-empty price is enough to pass, even if it is not the price of the selected plan.
        if (weeklyPrice.isEmpty() && monthlyPrice.isEmpty() && yearlyPrice.isEmpty()) {
            ViewUtils.showToast(requireActivity(), "Unable to load prices,Try again")
            return
        }

        // Track purchase attempt based on origin
        try {
            // Only the first true flag logs a click; fromExit and fromSplashReturning opens log
            // nothing here.
            when {
                fromSplash -> {
                    val logEvent = Bundle()
                    logEvent.putString("splash_premium_click", "splash_premium_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("splash_premium_click", logEvent)
                }
                fromPremium -> {
                    val logEvent = Bundle()
                    logEvent.putString("button_premium_click", "button_premium_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("button_premium_click", logEvent)
                }

                fromAccount -> {

                    val logEvent = Bundle()
                    logEvent.putString("account_premium_click", "account_premium_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("account_premium_click", logEvent)
                }
                fromMore -> {
                    val logEvent = Bundle()
                    logEvent.putString("from_more_click", "from_more_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("from_more_click", logEvent)

                }
                fromServerClick -> {

                    val logEvent = Bundle()
                    logEvent.putString("server_premium_click", "server_premium_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("server_premium_click", logEvent)

                }
                fromExtraTime -> {

                    val logEvent = Bundle()
                    logEvent.putString("extra_time_premium_click", "extra_time_premium_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("extra_time_premium_click", logEvent)

                }
                fromGiftBox -> {

                    val logEvent = Bundle()
                    logEvent.putString("gift_box_premium_click", "gift_box_premium_click")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("gift_box_premium_click", logEvent)

                }
            }
        } catch (e: Exception) {
        }

        productDetails?.let { productDetails ->
            val model = getViewModel()
            val hostActivity = requireActivity()
            // The selected base plan decides which offer token is bought
            val offerToken = productDetails.subscriptionOfferDetails
                ?.firstOrNull { offer -> offer.basePlanId == offerType }
                ?.offerToken
            // For example, offerType "yearly" needs an offer whose basePlanId is "yearly"; if none
            // matches, builder is null and no flow starts, with no toast.
            val builder = if (offerToken != null) {
                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
                    )
                )
            } else {
                null
            }
            if (builder != null) {
                val params = builder.build()
                val billingClient = model.billingClient
                // If the client is not ready at tap time, nothing happens, and the user must tap
                // again.
                if (billingClient.isReady) {
                    billingClient.launchBillingFlow(hostActivity, params)
                }
            }
        }
    }

    /**
     * Marks the screen as shown, starts the billing connection early so purchase usually finds it
     * ready, and binds every close, buy and plan view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppState.isPurchaseFragmentShown = true
        getViewModel().connect()

        binding!!.run {
            // The top close view forwards to the plans close view, so both reach the same close
            // action.
            ViewExtensions.setOnClick(imgSubClose) {
                plans.imgSubClose.performClick()
            }
            ViewExtensions.setOnClick(plans.imgSubClose) {
                close()
            }
            // In buyLayout the view named imgSubClose starts a purchase rather than closing.
            ViewExtensions.setOnClick(buyLayout.imgSubClose) {
                purchase()
            }
            ViewExtensions.setOnClick(buyLayout.actionView) {
                purchase()
            }
            // closeButtons.btnBuy closes the screen despite its name.
            ViewExtensions.setOnClick(closeButtons.btnBuy) {
                close()
            }
            // The trial list's button is the first-time offer's buy (its image still closes).
            ViewExtensions.setOnClick(trialLayout.btnAction, PremiumClickAction(this@PremiumFragment, 12))

            for (closeView in listOf(features.imgFeature, container.imgIcon, closeButtons.actionView)) {
                ViewExtensions.setOnClick(closeView) {
                    close()
                }
            }

            for (button in listOf(features.btnFeature, plans.monthlyButton, container.btnAction)) {
                ViewExtensions.setOnClick(button) {
                    purchase()
                }
            }

            // The plan id doubles as the layout text for updatePrivacyText. "weekly" contains none
            // of the ids that function checks, so the privacy text becomes empty but is still made
            // visible.
            ViewExtensions.setOnClick(plans.weeklyLayout) {
                highlightPlan(
                    plans.weeklyLayout,
                    plans.monthlyLayout,
                    plans.yearlyLayout,
                    ContextCompat.getColor(requireContext(), R.color.lottie_start_color),
                    ContextCompat.getColor(requireContext(), R.color.buttonGrey),
                    ContextCompat.getColor(requireContext(), R.color.whiteDark),
                    "weekly",
                    "weekly",
                    plans.tvPremiumPrivacy
                )
            }
            ViewExtensions.setOnClick(plans.monthlyLayout) {
                highlightPlan(
                    plans.monthlyLayout,
                    plans.weeklyLayout,
                    plans.yearlyLayout,
                    ContextCompat.getColor(requireContext(), R.color.lottie_start_color),
                    ContextCompat.getColor(requireContext(), R.color.buttonGrey),
                    ContextCompat.getColor(requireContext(), R.color.whiteDark),
                    "monthly",
                    "monthly",
                    plans.tvPremiumPrivacy
                )
            }
            ViewExtensions.setOnClick(plans.yearlyLayout) {
                highlightPlan(
                    plans.yearlyLayout,
                    plans.weeklyLayout,
                    plans.monthlyLayout,
                    ContextCompat.getColor(requireContext(), R.color.lottie_start_color),
                    ContextCompat.getColor(requireContext(), R.color.buttonGrey),
                    ContextCompat.getColor(requireContext(), R.color.whiteDark),
                    "yearly",
                    "yearly",
                    plans.tvPremiumPrivacy
                )
            }
            // The features panel has only two plan cards, so the third card is null and
            // highlightPlan skips it.
            ViewExtensions.setOnClick(features.monthlyLayout) {
                highlightPlan(
                    features.monthlyLayout,
                    features.yearlyLayout,
                    null,
                    ContextCompat.getColor(requireContext(), R.color.lottie_start_color),
                    ContextCompat.getColor(requireContext(), R.color.buttonGrey),
                    ContextCompat.getColor(requireContext(), R.color.whiteDark),
                    "monthly",
                    "monthly",
                    plans.tvPremiumPrivacy
                )
            }
            ViewExtensions.setOnClick(features.yearlyLayout) {
                highlightPlan(
                    features.yearlyLayout,
                    features.monthlyLayout,
                    null,
                    ContextCompat.getColor(requireContext(), R.color.lottie_start_color),
                    ContextCompat.getColor(requireContext(), R.color.buttonGrey),
                    ContextCompat.getColor(requireContext(), R.color.whiteDark),
                    "yearly",
                    "yearly",
                    plans.tvPremiumPrivacy
                )
            }
        }
    }

    /**
     * Pops back to splashFragment and goes to the language screen the first time, otherwise to the
     * connect screen. onDestroyView sets language_activity_shown, so the language screen is
     * reached from here at most once per saved preference.
     */
    fun showLanguagePrompt() {
        if (!AppPreferences.prefs?.getBoolean("language_activity_shown", false)!!) {
            ViewExtensions.navigatePoppingUpTo(this, R.id.splashFragment, R.id.languageFragment, null)
            return
        }
        ViewExtensions.navigatePoppingUpTo(this, R.id.splashFragment, R.id.connectFragment, null)
    }

    /** Close/skip: free users see an interstitial first, then [showLanguagePrompt]. */
    private fun close() = PremiumClickAction(this, if (fromSplash || fromSplashReturning) 11 else 5)()

    /**
     * Sets the feature panel images, logs the origin, shows the panel and selects the yearly card
     * by default.
     */
    private fun showFeatures() {
        val features = binding!!.features
        features.headerImage.setImageResource(R.drawable.img_premium_header)
        features.badgeImage.setImageResource(R.drawable.img_premium_badge)

        try {
            when {
                fromPremium -> {
                    val logEvent = Bundle()
                    logEvent.putString("premium_button_screen", "premium_button_screen")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("premium_button_screen", logEvent)
                }
                fromServerClick -> {
                    val logEvent = Bundle()
                    logEvent.putString("server_click_premium_screen", "server_click_premium_screen")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("server_click_premium_screen", logEvent)
                }
                fromExtraTime -> {
                    val logEvent = Bundle()
                    logEvent.putString("extra_time_premium_screen", "extra_time_premium_screen")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("extra_time_premium_screen", logEvent)
                }
                fromMore -> {
                    val logEvent = Bundle()
                    logEvent.putString("from_more_premium_screen", "from_more_premium_screen")
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("from_more_premium_screen", logEvent)
                }
            }
        } catch (e: Exception) {
        }

        // Colour 0 is fully transparent, so the monthly card starts with no fill before yearly is
        // selected.
        features.monthlyLayout.setCardBackgroundColor(0)
        ViewUtils.show(features.root)
        // The click is posted to the main dispatcher, so the yearly selection, and with it
        // offerType "yearly", is applied after the panel is shown.
        lifecycleScope.launch(Dispatchers.Main) {
            features.yearlyLayout.performClick()
        }
    }

    /**
     * Selects one card by stroke and background, resets up to two others to the inactive stroke
     * with a transparent fill, stores the plan for purchase and refreshes the privacy text.
     */
    private fun highlightPlan(
        activatedCard: MaterialCardView?,
        deactivatedCard1: MaterialCardView?,
        deactivatedCard2: MaterialCardView?,
        activatedStrokeColor: Int,
        deactivatedStrokeColor: Int,
        activatedBackgroundColor: Int,
        offerType: String,
        layout: String,
        privacyText: TextView,
    ){
        activatedCard?.run {
            strokeColor = activatedStrokeColor
            setCardBackgroundColor(activatedBackgroundColor)
            alpha = 1f
        }
        deactivatedCard1?.run {
            strokeColor = deactivatedStrokeColor
            setCardBackgroundColor(0)

            alpha = 1f
        }
        deactivatedCard2?.run {
            strokeColor = deactivatedStrokeColor
            setCardBackgroundColor(0)
            alpha = 1f
        }
        // The qualified name is needed because the offerType parameter shadows the property of the
        // same name.
        this@PremiumFragment.offerType = offerType
        updatePrivacyText(privacyText, layout)
    }
    /**
     * Maps a full "base:offer" id to a label, testing in order so the first contained id wins. For
     * example, "yearly_non_consumable_base:trial-yearly" gives "Yearly Free Trial", which is
     * formatted into R.string.trialPrivacy; any other text gives an empty string.
     */
    private fun updatePrivacyText(privacyText: TextView,layout: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val trialText = when {
                "weekly_non_consumable_base:weekly-non-consumable" in layout -> "Weekly Lifetime"
                "monthly_non_consumable_base:monthly-non-consumable" in layout -> "Monthly Lifetime"
                "yearly_non_consumable_base:yearly_non_non_consumable" in layout -> "Yearly Lifetime"
                "weekly_non_consumable_base:trial-weekly" in layout -> "3 Day Free Trial"
                "monthly_non_consumable_base:trial-monthly" in layout -> "Weekly Free Trial"
                "yearly_non_consumable_base:trial-yearly" in layout -> "Yearly Free Trial"
                else -> ""
            }
            val outputText = if (trialText.isNotEmpty()) getString(R.string.trialPrivacy, trialText) else ""

            // Views may be touched only on the main thread, so the result is applied there after
            // the lookup on the IO dispatcher.
            withContext(Dispatchers.Main) {
                privacyText.visibility = View.VISIBLE
                privacyText.setText(outputText)
            }
        }
    }

    /**
     * These are empty until the binding callbacks fill them; purchase needs at least one to be
     * non-empty.
     */
    var yearlyPrice = ""
    var monthlyPrice = ""
    var weeklyPrice = ""
    /**
     * Holds the base plan id that purchase matches against basePlanId; an empty value blocks
     * purchase.
     */
    var offerType = ""

    // The names the premium binding callbacks use for the members of this screen.
    val fromExitDialog get() = fromExit
    val fromMarketingExp get() = fromSplashReturning
    val isFromSplash get() = fromSplash
    val fromHomeNewUi get() = fromPremium
    val fromHomeIap get() = fromAccount
    val fromMoreIap get() = fromMore
    val fromServerStrategy get() = fromServerClick
    /**
     * Property-reference delegates read and write the backing fields, so setting selectedDetails
     * sets the productDetails that purchase reads.
     */
    var selectedDetails by ::productDetails
    var lastDetails by ::trialProductDetails
    var planType by ::offerType
    var countdownTimer by ::splashTimer
    val countdownMillis get() = splashDelayMillis
    var timer by ::remainingMillis
    /**
     * openNext and skipToNext both lead to showLanguagePrompt.
     */
    fun startPurchase() = purchase()
    fun openNext() = showLanguagePrompt()
    fun skipToNext() = showLanguagePrompt()
    fun findOffer(details: ProductDetails, period: String) = findOfferByBillingPeriod(details, period)

    /** A plan row picked: its colour, the others' colours, its plan to buy and its price in [text]. */
    fun bindPlan(active: View, other1: View, other2: View?, activeColor: Int, color1: Int, color2: Int, plan: String,
        price: String, text: TextView) {
        // Unlike highlightPlan, which uses card strokes, this colours plain view backgrounds and
        // leaves the second other view untouched when it is null.
        active.setBackgroundColor(activeColor)
        other1.setBackgroundColor(color1)
        other2?.setBackgroundColor(color2)
        // This sets the same offerType that highlightPlan sets, so whichever runs last decides
        // what purchase buys.
        offerType = plan
        showPrice(text, price)
    }

    /** Shows [price] in [view], e.g. a plan's description. */
    fun showPrice(view: TextView, price: String) {
        view.text = price
        ViewUtils.show(view)
    }

    /** Goes to the splash to wait for its interstitial, with the time left on the offer. */
    fun showTimedAd() = ViewExtensions.navigatePoppingUpTo(this, R.id.premiumFragment, R.id.action_isRussianNavigation,
        bundleOf("isPremiumSplash" to true, "timer" to timer))

    /** After a purchase result: asks the store again for the purchases held. */
    fun refreshPlans() = getViewModel().refreshPurchases()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The window is styled as soon as the activity is attached, before any view is drawn.
        applyWindowStyle()
    }

    /**
     * Clears shared state so later screens do not see a purchase screen that is gone. It marks the
     * language and first-strategy flags as used and cancels both timers, so splashTimer's onFinish
     * cannot reach a destroyed binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppState.isPurchaseFragmentShown = false
        val languageEditor = AppPreferences.prefs!!.edit()
        languageEditor.putBoolean("language_activity_shown", true)
        languageEditor.apply()
        val strategyEditor = AppPreferences.prefs!!.edit()
        strategyEditor.putBoolean("FIRST_TIME_NEW_STRATEGY", false)
        strategyEditor.apply()

        if (giftBoxTimer != null) {
            giftBoxTimer?.cancel()
        }
        if (splashTimer != null) {
            splashTimer?.cancel()
        }
        applyWindowStyle()
        PurchaseNavigator.adapter = null
        PurchaseNavigator.isOnPurchaseFragment = false
        PurchaseNavigator.isBackToAccount = false
        PurchaseNavigator.onFragmentReplaced = null
    }

    /**
     * Does nothing without an attached activity or window. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * needed for the transparent status and navigation bar colours to take effect.
     */
    private fun applyWindowStyle() {
        val activity = activity
        activity?.window?.let { window ->
            val customBackground = ContextCompat.getDrawable(activity, R.drawable.bg_premium_dialog)

            // Apply settings to the window
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
                navigationBarColor = ContextCompat.getColor(activity, android.R.color.transparent)
                setBackgroundDrawable(customBackground)
            }
        }
    }

    /**
     * Calling it again repeats the same hide and show, so repeated billing-ready callbacks leave
     * the screen in the same state.
     */
    fun showLayout() {
        if (isAdded && _binding != null) {
            isLayoutReady = true
            ViewUtils.hide(binding!!.buyLayout.root)
            ViewUtils.show(binding!!.trialLayout.root)
        }
    }

    /**
     * Compares the first pricing phase's period, an ISO 8601 duration such as "P1M", and returns
     * the first offer that matches. If the product has no subscription offers, the result is null.
     */
    fun findOfferByBillingPeriod(
        productDetails: ProductDetails,
        billingPeriod: String
    ): ProductDetails.SubscriptionOfferDetails? {
        // Find the offer based on the billing period of its first pricing phase
        return productDetails.subscriptionOfferDetails?.firstOrNull { offer ->
            offer.pricingPhases.pricingPhaseList[0].billingPeriod == billingPeriod
        }
    }
}
