/*
 * Drives the launch screen, choosing between a privacy consent panel, a loading state with splash
 * ads, or moving straight on, based on flags read from AppPreferences.prefs. onViewCreated marks
 * the splash as active in AppState and launches proceedFromSplash. That method takes the premium
 * path, a SplashTimer countdown, when the "isPremiumSplash" argument is true, and otherwise the
 * regular path, which checks the network and consent. The companion's tick handlers poll
 * interstitial holders and, once an ad is present or loading is done, stop the timer and post
 * continueToNext. Static ad and splash state in AppState, FirstRunSplashInterstitial and the
 * banner loaders is shared beyond this class, and onDestroy resets it.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment

import app.ui.fragment.BaseFragment
import actions.SplashRunnable
import app.callback.SplashOrPoolTask

import ads.AdmobBannerLoader
import ads.ReturningSplashInterstitial
import ads.AdmobBannerListener
import ads.FirstRunSplashInterstitial
import ads.InterstitialAdHolder
import ads.YandexBannerLoader

import app.analytics.AnalyticsHolder

import app.ui.fragment.BaseViewModel

import billing.BillingViewModel

import app.state.AppState

import connect.ActivityCallback
import app.connect.ConnectViewModel

import databinding.FragmentSplashBinding

import app.dialogs.showRetryDialog

import util.putLongPreference

import spans.GradientTextSpan

import splash.BannerLayoutListener
import splash.PolicyClickableSpan
import splash.SplashTimer
import app.splash.SplashAction
import app.splash.SplashAdCallback
import app.splash.SplashViewModel

import tasks.MainThreadTask

import app.utils.ViewUtils

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

import java.util.HashSet

import kotlinx.coroutines.launch

class SplashFragment :
    BaseFragment<FragmentSplashBinding, Any, SplashViewModel>() {

    /**
     * The fragment-scoped SplashViewModel is the one handed to BaseFragment through getViewModel.
     * Billing and connection state come from activity-scoped models that other screens share.
     */
    private val vm: SplashViewModel by viewModels()
    private val vmBilling: BillingViewModel by activityViewModels()
    private val vmConnect: ConnectViewModel by activityViewModels()

    /**
     * Written once, in the coroutine started by onViewCreated, just before proceedFromSplash runs.
     */
    var isPrivacyShown = false

    /**
     * Passed to VpnStateHelper.logStart and exposed read-only through logTag.
     */
    private val tag: String = "SplashFragment"

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSplashBinding =
        FragmentSplashBinding::inflate

    override fun getViewModel(): BaseViewModel = vm


    /**
     * Analytics failures are swallowed so the splash still starts. The purchase refresh is
     * answered through purchaseState, which setupObservers watches.
     */
    override fun onInit() {
        try {
            val bundle = Bundle()
            bundle.putString("splash_screen", "splash_screen")
            AnalyticsHolder.myFirebaseAnalytics.logEvent("splash_screen", bundle)
        } catch (e: Exception) {

        }
        vmBilling.refreshPurchases()
    }

    override fun setupObservers() {
        try{
            // The value is cast with as?, so a null or non-Boolean value skips SplashAdCallback.
            // Only an exact true hides the banners, so false and null leave them as they are.
            vmBilling.purchaseState.observe(this) { isPremium ->
                (isPremium as? Boolean)?.let { SplashAdCallback(this, 0).invoke(it) }
                if (isPremium == true) {
                    hideBanners()
                }
            }
        }catch(e:Exception)
        {

        }

    }

    /**
     * Premium users skip ads and run SplashOrPoolTask with true. A non-premium user who accepted
     * consent and has not yet been shown the splash ad gets SplashRunnable plus the task with
     * false. In every other case the method does nothing.
     */
    override fun onReturn() {
        VpnStateHelper.logStart(tag)
        // AppPreferences.prefs must already be initialised; otherwise the !! throws
        // NullPointerException.
        val premiumUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
        if (premiumUser) {
            ViewUtils.runSafely(this, SplashOrPoolTask(2, this, true))
            return
        }
        val isPrivacyPolicyShown = AppPreferences.prefs?.getBoolean("is_privacy_policy_shown", false)!!
        if (isPrivacyPolicyShown && !AppState.isSplashAdShown) {
            val activity = activity
            if (activity != null) {
                // view?.post defers the runnable to a later main-thread message and skips it
                // entirely when the fragment has no view.
                view?.post(SplashRunnable(1, this, activity, true))
            }
            ViewUtils.runSafely(this, SplashOrPoolTask(2, this, false))
            return
        }
    }


    override fun setupListeners() {
        // binding!! requires the view binding to exist, so this must run after the view is
        // inflated.
        ViewExtensions.setOnClick(binding!!.agreeButton) {
            acceptPrivacyPolicy()
        }
    }

    /**
     * This resets the shared splash flags, the interstitial loader's static state and the banner
     * callbacks so the next splash instance starts from scratch.
     */
    override fun onDestroy() {
        super.onDestroy()
        setSystemBarsStyle(0)
        stopTimer()
        AppState.isSplashAdShown = false
        AppState.isOnSplash = false
        FirstRunSplashInterstitial.onLoaded = null
        FirstRunSplashInterstitial.isLoading = false
        FirstRunSplashInterstitial.isDone = false
        FirstRunSplashInterstitial.ad = null
        AdmobBannerLoader.onResult = null
        YandexBannerLoader.onResult = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted to the main looper, so the task runs after onDestroyView has returned rather than
        // inside it.
        Handler(Looper.getMainLooper()).post(MainThreadTask(16))
    }

    override fun onStart() {
        super.onStart()
        // Style 3 is applied while the fragment is started, and onDestroy sets style 0 again.
        setSystemBarsStyle(3)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolves the shared connection view model before the splash flow starts
        val connectViewModel = vmConnect
        // Reads the same consent flag that acceptPrivacyPolicy writes, and the !! carries the same
        // initialisation requirement as in onReturn.
        val isPrivacyPolicyShown = AppPreferences.prefs?.getBoolean(
            "is_privacy_policy_shown", false
        )!!

        // The consent screen is needed only when the policy was never accepted and
        // AppPreferences.Q() is false. isPrivacyShown is set to the inverse.
        val isDrawRequired = !isPrivacyPolicyShown && !AppPreferences.Q()
        activity?.let { activity ->
            val currentPackageName: String = activity.packageName
            val disabledApp: HashSet<String>? = AppPreferences.disabledApps()

            // The package name is written only when it is not already in the set. A new set
            // instance is stored rather than the one returned by AppPreferences.disabledApps().
            if (!disabledApp?.contains(currentPackageName)!!) {
                val packageName: String = activity.packageName
                val appSet: HashSet<String>? = AppPreferences.disabledApps()
                appSet?.add(packageName) // Add to the stored set if not present
                val updatedSet: Set<String> = appSet?.toMutableSet()!!

                // Save the updated set back to SharedPreferences
                AppPreferences.prefs?.edit {
                    putStringSet("disabled_app", updatedSet)
                }
            }
        }
        // onDestroy clears isOnSplash, but no code here resets hasSplashStarted.
        AppState.isOnSplash = true
        AppState.hasSplashStarted = true
        // lifecycleScope runs on Dispatchers.Main.immediate, so this block starts right away on
        // the main thread, before the welcome text below is styled. It is also tied to the view
        // lifecycle, so it is cancelled if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            isPrivacyShown = !isDrawRequired
            proceedFromSplash()
        }

        // Errors while styling the title are swallowed so they never block the splash flow.
        try {
            val tvAppName = binding!!.tvAppName

            val fullText = getString(R.string.welcome_text)
            val target =
                getString(R.string.app_name)

            val gradientColorStart =
                ContextCompat.getColor(requireContext(), R.color.gradient_start)
            val gradientColorEnd =
                ContextCompat.getColor(requireContext(), R.color.gradient_end)

            val spannable = SpannableString(fullText)

            // Example: with fullText "Welcome to X" and target "X", startIndex is 11 and endIndex
            // is 12, so only that character gets the gradient. If target does not occur, indexOf
            // returns -1 and the text is shown plain.
            val startIndex =
                fullText.indexOf(target)

            if (startIndex != -1) {
                val colorSpan = GradientTextSpan(
                    gradientColorStart,
                    gradientColorEnd,
                    target
                )
                val endIndex =
                    startIndex + target.length
                spannable.setSpan(
                    colorSpan,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }


            tvAppName.text = spannable

        } catch (e: Exception) {

        }
    }

    /**
     * stops timer
     */
    fun stopTimer() {
        // countDownTimer is null unless startPremiumSplash ran, so on the regular path this call
        // does nothing. It is called from onDestroy and from both tick handlers.
        countDownTimer?.cancel()
    }

    /**
     * Checked at the start of continueToNext, so once it is true, later posted calls return
     * without restarting the regular splash. Nothing here sets it back to false.
     */
    var isRedirecting = false

    var navigated = false

    var splashThread: Thread? = null

    val logTag: String get() = tag

    /** Leaves the splash for home, once (SplashAction 1). */
    fun navigateNext() = SplashAction(this, 1).invoke()

    /**
     * Assigned only by startPremiumSplash, which replaces it on each call.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Missing arguments, or an absent or false "isPremiumSplash", lead to the regular path.
     */
    fun proceedFromSplash() {
        val arguments = arguments
        if (arguments != null && arguments.getBoolean("isPremiumSplash")) {
            startPremiumSplash()
            return
        }
        startRegularSplash()
    }

    /**
     * Guarded because it also runs from purchase and banner callbacks, which can fire after the
     * fragment is detached or its view is gone.
     */
    fun hideBanners() {
        if (isAdded && binding != null) {
            val splashBinding = binding!!
            ViewUtils.gone(splashBinding.adFrame)
            ViewUtils.gone(splashBinding.yandexBanner)
        }
    }

    /**
     * The privacy container becomes invisible rather than gone, so it keeps its layout space while
     * the progress bar shows.
     */
    fun showLoading() {
        val splashBinding = binding!!
        ViewUtils.invisible(splashBinding.containerPrivacy)
        ViewUtils.visible(splashBinding.progressBar)
    }

    /**
     * Runs when the agree button is tapped. Offline, it shows a retry dialog whose retry calls
     * this method again and whose other action uses ActivityCallback.
     */
    fun acceptPrivacyPolicy() {
        VpnStateHelper.logStart(tag)
        val activity = activity
        if (activity != null) {
            if (ViewUtils.isNetworkAvailable(activity)) {
                // The consent time goes into IS_SPLASH_PREMIUM only while that key is absent or 0,
                // so a repeat acceptance keeps the first timestamp. onTimerTick applies the same
                // rule.
                if ((AppPreferences.prefs?.getLong(
                        "IS_SPLASH_PREMIUM", 0L
                    ) ?: 0L) == 0L
                ) {
                    putLongPreference(AppPreferences.prefs, "IS_SPLASH_PREMIUM", System.currentTimeMillis())
                }
                // Consent is saved before routing so that proceedFromSplash, through
                // startRegularSplash, sees the flag as true and shows the loading path instead of
                // the policy again.
                val editor = AppPreferences.prefs!!.edit()
                editor.putBoolean("is_privacy_policy_shown", true)
                editor.apply()
                editor.apply()
                // FIRST_TIME_NEW_STRATEGY defaults to true, so a missing key counts as a first
                // run. Such users go to the intro screen unless isFromIran or
                // AppPreferences.isYandexAds() is true. In that case they load the banner and
                // continue the splash.
                if (AppPreferences.prefs?.getBoolean(
                        "FIRST_TIME_NEW_STRATEGY", true
                    )!! && !AppPreferences.Q()
                ) {
                    if (AppPreferences.prefs?.getBoolean(
                            "isFromIran", false
                        ) != true && AppPreferences.isYandexAds() != true
                    ) {
                        AppPreferences.prefs!!.edit { putBoolean("is_new_first_user", true) }
                        val bundle = Bundle().apply { putBoolean("FROM_SPLASH_RETURNING", true) }
                        // Replaces the splash with the intro screen, passing
                        // FROM_SPLASH_RETURNING, and returns so the splash flow does not continue.
                        ViewExtensions.navigatePoppingUpTo(
                            this,
                            R.id.splashFragment,
                            R.id.genuineIntroFragment,
                            bundle
                        )
                        return
                    }
                    loadBottomBanner()
                    proceedFromSplash()
                    return
                }

                proceedFromSplash()
                return
            }
            activity.showRetryDialog({

                acceptPrivacyPolicy()

            }, ActivityCallback(activity, 1))
        }
    }

    /**
     * Reached through blocks posted by the tick handlers. Because both handlers can post, the
     * isRedirecting check lets only the first call start the regular splash.
     */
    fun continueToNext() {
        if (isRedirecting) return
        ViewUtils.runSafely(this) {
            isRedirecting = true
            startRegularSplash()
        }
    }

    /**
     * The isRussian preference picks the Yandex banner; otherwise AdMob is used. Each outcome goes
     * through the loader's onResult: false hides both banners, and true invokes SplashAdCallback
     * with mode 1.
     */
    fun loadBottomBanner() {
        val premiumUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
        if (premiumUser) {
            hideBanners()
            return
        }
        val activity = activity
        if (activity != null && isAdded && binding != null) {
            val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false) == true
            if (isRussian) {
                // The Yandex load is not requested here. BannerLayoutListener is registered on the
                // banner's layout, and runCatching keeps a registration failure from escaping, in
                // which case onResult is not called by this code.
                YandexBannerLoader.onResult = { loaded ->
                    if (!loaded) {
                        hideBanners()
                    } else SplashAdCallback(this, 1).invoke(true)
                }
                runCatching {
                    binding!!.yandexBanner.viewTreeObserver.addOnGlobalLayoutListener(
                        BannerLayoutListener(this, this, activity)
                    )
                }
            } else {
                // onResult is set before the branches below, so every branch reports through the
                // same callback.
                AdmobBannerLoader.onResult = { loaded ->
                    if (!loaded) {
                        hideBanners()
                    } else SplashAdCallback(this, 1).invoke(true)
                }
                // Branch order: a premium user reports false, an already loaded banner reports
                // true without a new request, and an empty ad unit id reports false. Only after
                // all these does a new LARGE_BANNER request start, handled by AdmobBannerListener.
                val adId = AppState.splashBottomBannerAdId
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (isPremium) {
                    AdmobBannerLoader.onResult?.invoke(false)
                } else if (AdmobBannerLoader.loadedAd != null) {
                    AdmobBannerLoader.onResult?.invoke(true)
                } else if (adId.isEmpty()) {
                    AdmobBannerLoader.onResult?.invoke(false)
                } else {
                    val adView = AdView(activity)
                    adView.setAdSize(AdSize.LARGE_BANNER)
                    adView.adUnitId = adId
                    adView.loadAd(AdRequest.Builder().build())
                    adView.adListener = AdmobBannerListener(adView, 6)
                }
            }
        }
    }

    /**
     * Online, it posts SplashRunnable with false, where the regular and return paths pass true.
     * Offline, retry calls this method again and the other choice falls back to the consent panel.
     */
    fun showAdWhenOnline() {
        val activity = activity
        if (activity != null) {
            if (ViewUtils.isNetworkAvailable(activity)) {
                view?.post(SplashRunnable(1, this, activity, false))
            } else {
                activity.showRetryDialog({

                    showAdWhenOnline()

                }, {

                    showPrivacyPolicy()

                })
            }
        }
    }

    /**
     * Builds the consent sentence from by_continuing_you_agree and makes the terms and privacy
     * parts clickable, as PolicyClickableSpan kinds 0 and 1. Whatever happens, the panel is shown
     * and the progress bar hidden at the end.
     */
    fun showPrivacyPolicy()  {
        val splashBinding = binding!!

        try {
            val txtPrivacyPolicy = binding!!.txtPrivacyPolicy

            val termsOfService =
                getString(R.string.consent_terms_of_service)
            val privacyPolicy =
                getString(R.string.consent_privacy_policy)

            val spannableString = Html.fromHtml(getString(R.string.by_continuing_you_agree, termsOfService, privacyPolicy))
            val spannedText =
                SpannableString(spannableString)

            val termsClickableSpan =
                PolicyClickableSpan(
                    this,
                    txtPrivacyPolicy,
                    0
                )

            val privacyClickableSpan =
                PolicyClickableSpan(
                    this,
                    txtPrivacyPolicy,
                    1
                )


            // Offsets come from the Html result, and the spans are set on a SpannableString copy
            // with the same text. Example: in "By continuing you agree to Terms and Privacy",
            // Terms spans 27 to 32, and Privacy is searched for from offset 32 on.
            val termsOfServiceStart =
                spannableString.indexOf(termsOfService)
            val termsOfServiceEnd =
                termsOfServiceStart + termsOfService.length

            // Searching from termsOfServiceEnd keeps the privacy span from matching text that lies
            // inside or before the terms part.
            val privacyPolicyStart =
                spannableString.indexOf(
                    privacyPolicy, termsOfServiceEnd
                )
            val privacyPolicyEnd =
                privacyPolicyStart + privacyPolicy.length

            spannedText.setSpan(
                termsClickableSpan,
                termsOfServiceStart,
                termsOfServiceEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannedText.setSpan(
                privacyClickableSpan,
                privacyPolicyStart,
                privacyPolicyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            txtPrivacyPolicy.text = spannedText

            txtPrivacyPolicy.movementMethod =
                LinkMovementMethod.getInstance()

        } catch (e: Exception) {
            // Reached when, for example, a link string is missing (indexOf gives -1) and setSpan
            // throws. The whole text then becomes one tap target that opens kind 1.
            if (isAdded && binding != null) {
                val txtPrivacyPolicy = binding!!.txtPrivacyPolicy
                ViewExtensions.setOnClick(txtPrivacyPolicy) {
                    PolicyClickableSpan(this, txtPrivacyPolicy, 1).onClick(txtPrivacyPolicy)
                }
            }
        }
        ViewUtils.visible(splashBinding.containerPrivacy)
        ViewUtils.gone(splashBinding.progressBar)
    }

    /**
     * The loading state is shown first, even when the retry dialog follows. The device counts as
     * offline only when there is no network and the VPN is neither connected nor connecting; then
     * retry reruns this method and the other choice finishes the activity.
     */
    fun startPremiumSplash() {

        showLoading()

        val activity = activity
        if (activity != null) {

            val isNetwork = ViewUtils.isNetworkAvailable(activity)
            val isVpnConnected = VpnStateHelper.isConnected()
            val isVpnConnecting = VpnStateHelper.isConnecting()

            if (isNetwork.not() && !isVpnConnected && !isVpnConnecting) {
                activity.showRetryDialog({
                    startPremiumSplash()
                }, {
                    this.activity?.finish()
                })
                return
            }

            // Defaults to 1200 ms when the "timer" argument or the arguments are missing, and
            // SplashTimer receives this fragment.
            val timerInMillisec =
                arguments?.getLong("timer", 1200L) ?: 1200L

            countDownTimer = SplashTimer(timerInMillisec, this)
            countDownTimer?.start()


        }
    }

    /**
     * Called from proceedFromSplash and, after a tick, from continueToNext. The offline check and
     * dialog behave as in startPremiumSplash.
     */
    fun startRegularSplash() {


        val activity = activity
        if (activity != null) {
            val isNetwork = ViewUtils.isNetworkAvailable(activity)
            val isVpnConnected = VpnStateHelper.isConnected()
            val isVpnConnecting = VpnStateHelper.isConnecting()

            // When offline, retry tries again and cancel closes the activity. The flow counts as
            // offline only when all three network checks report none.
            if (isNetwork.not() && !isVpnConnected && !isVpnConnecting) {
                activity.showRetryDialog(
                    {

                        startRegularSplash()

                    },
                    {
                        this.activity?.finish()
                    }
                )
                return
            }

            val isPrivacyShown =
                AppPreferences.prefs?.getBoolean(
                    "is_privacy_policy_shown",
                    false
                )!!
            // Consent already given: show loading, post SplashRunnable only for non-premium users,
            // then run SplashOrPoolTask with the premium flag. Without consent, the policy panel
            // is shown instead.
            if (isPrivacyShown) {
                showLoading()
                val premiumCheck =
                    AppPreferences.prefs?.getBoolean(
                        "premium_user",
                        false
                    )!!
                if (!premiumCheck) {
                    val currentActivity = this.activity
                    if (currentActivity != null) {
                        view?.post(SplashRunnable(1, this, currentActivity, true))
                    }
                }
                val premiumUser =
                    AppPreferences.prefs?.getBoolean(
                        "premium_user",
                        false
                    )!!
                ViewUtils.runSafely(this, SplashOrPoolTask(2, this, premiumUser))
                return
            }
            showPrivacyPolicy()
        }
    }

    companion object {

        /**
         * Also stamps IS_SPLASH_PREMIUM if it is still 0. Russian users wait on
         * InterstitialAdHolder and everyone else on ReturningSplashInterstitial; when an ad exists
         * or loading is done, the timer stops so no further ticks arrive.
         */
        @JvmStatic
        fun onTimerTick(millisUntilFinished: Long, fragment: SplashFragment) {
            if ((AppPreferences.prefs?.getLong("IS_SPLASH_PREMIUM", 0L) ?: 0L) == 0L) {
                putLongPreference(AppPreferences.prefs, "IS_SPLASH_PREMIUM", System.currentTimeMillis())
            }
            // Ticks with more than 8000 ms left are ignored. Example: with the default 1200 ms
            // timer every tick passes, while a 20000 ms timer waits until 8000 ms remain.
            if (millisUntilFinished <= 8000L) {
                if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                    VpnStateHelper.logStart(fragment.tag)
                    if (InterstitialAdHolder.ad != null || InterstitialAdHolder.isDone) {
                        fragment.stopTimer()
                        // The post runs only if the fragment still has a view; otherwise
                        // continueToNext is skipped.
                        fragment.view?.post {
                            fragment.continueToNext()
                        }
                    }
                } else if (ReturningSplashInterstitial.ad != null || ReturningSplashInterstitial.isDone) {
                    fragment.stopTimer()
                    fragment.view?.post {
                        fragment.continueToNext()
                    }
                }
            }
        }

        @JvmStatic
        fun onActivityTimerTick(fragment: SplashFragment, activity: FragmentActivity, millisUntilFinished: Long) {
            // This works like onTimerTick but waits on FirstRunSplashInterstitial instead of
            // ReturningSplashInterstitial, and it skips continuing if the activity is already
            // finishing when the posted block runs.
            if (millisUntilFinished <= 8000L) {
                // isRussian picks InterstitialAdHolder here, as in onTimerTick. Unlike
                // onTimerTick, this handler does not stamp IS_SPLASH_PREMIUM.
                if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                    if (InterstitialAdHolder.ad != null || InterstitialAdHolder.isDone) {
                        fragment.stopTimer()
                        fragment.view?.post {
                            if (!activity.isFinishing) {
                                fragment.continueToNext()
                            }
                        }
                    }
                } else if (FirstRunSplashInterstitial.ad != null || FirstRunSplashInterstitial.isDone) {
                    fragment.stopTimer()
                    fragment.view?.post {
                        if (!activity.isFinishing) {
                            fragment.continueToNext()
                        }
                    }
                }
            }
        }
    }
}
