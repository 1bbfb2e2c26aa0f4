/*
 * Runs one of several actions of the premium screen, picked by selector when the object is invoked
 * as a no-argument function. Selector 0 opens a web page, and selectors 1 and 2 hand off to the
 * fragment. Selectors 3 to 9 may show an interstitial ad and then run a PaywallAdClosedAction.
 * Selectors 10 and 11 choose between posting a PremiumRunnable, leaving at once or a timed path.
 * The last two branches log an analytics event and start a purchase. Every branch reads
 * AppPreferences.prefs flags when it runs, and several share static ad holders and
 * AppState.showingAd with the rest of the program.
 */
package premium.binding

import android.os.Bundle
import app.utils.ViewUtils
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.firebase.firestore.pipeline.evaluation.ResultRelay
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import app.state.AppState
import app.analytics.AnalyticsHolder
import scope.AdEventListener
import ads.InterstitialAdHolder
import ads.FirstRunSplashInterstitial
import ads.ReturningSplashInterstitial

/**
 * Click, ad and navigation actions of the premium screen; [selector] picks the action.
 */
class PremiumClickAction(
    private val fragment: PremiumFragment,
    private val selector: Int
) : Function0<Unit> {

    /**
     * Each call reads preferences and ad holders afresh, so the same instance can behave
     * differently on later clicks. Any selector outside 0 to 12, including negative values, falls
     * to the final else branch.
     */
    override fun invoke() {
        when (selector) {
            0 -> {
                // When the fragment is not attached, activity is null and the click does nothing.
                fragment.activity?.let {
                    ViewUtils.openUrl(it, "https://provider.example/privacypolicy")
                }
            }

            1 -> fragment.openNext()
            2 -> fragment.startPurchase()
            // Selectors 3, 5 (non-Russian), 7 and 8 use a callback-style ad holder. Selectors 4, 5
            // (Russian), 6 and 9 attach an event listener to InterstitialAdHolder. Only the
            // PaywallAdClosedAction selector passed in differs.
            3 -> with(fragment) {
                // requireActivity throws IllegalStateException for a detached fragment, and it
                // runs before any shared state is touched, so a failed call leaves
                // AppState.showingAd unchanged.
                val activity = requireActivity()
                val onDismissAction = PaywallAdClosedAction(this, 3)

                // Set before the premium check, so it becomes true even when no ad is shown;
                // nothing in this method sets it back to false.
                AppState.showingAd = true
                // The `!!` throws if AppPreferences.prefs is null. The stored flag itself defaults
                // to false when the key is absent.
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (isPremium) {
                    // Dropping the cached ad also changes later choices: selector 11, for example,
                    // then skips its post-ad branch because FirstRunSplashInterstitial.ad is null.
                    FirstRunSplashInterstitial.ad = null
                    // Passing false runs the close action at once; the same call covers a missing
                    // ad below, so the continuation runs in both no-ad cases.
                    onDismissAction(false)
                } else {
                    // The relay wraps this call's onDismissAction and is set before show(), so it
                    // is already in place by the time the ad is displayed.
                    FirstRunSplashInterstitial.adCallback = ResultRelay(onDismissAction, 4)
                    val ad = FirstRunSplashInterstitial.ad
                    if (ad != null) {
                        ad.show(activity)
                    } else {
                        onDismissAction(false)
                    }
                }
            }

            // Unlike selectors 3, 7, 8 and the non-Russian path of 5, this path never sets
            // AppState.showingAd.
            4 -> with(fragment) {
                val activity = requireActivity()
                val onDismissAction = PaywallAdClosedAction(this, 2)
                if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    onDismissAction(false)
                } else {
                    // This holder is not cleared for premium users, unlike the splash holders in
                    // selectors 3, 7 and 8.
                    val ad = InterstitialAdHolder.ad
                    if (ad != null) {
                        // The listener is set right before show() on each click, so it always
                        // wraps the PaywallAdClosedAction of the current selector.
                        ad.setAdEventListener(AdEventListener(onDismissAction, 19))
                        ad.show(activity)
                    } else {
                        onDismissAction(false)
                    }
                }
            }

            // Combines both patterns: a true isRussian flag uses InterstitialAdHolder with close
            // action 0, and anything else uses FirstRunSplashInterstitial with close action 1.
            5 -> {
                // `== true` treats a null result (no AppPreferences.prefs) as not Russian, which
                // selects the FirstRunSplashInterstitial path.
                val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false)
                if (isRussian == true) {
                    val activity = fragment.requireActivity()
                    val onDismissAction = PaywallAdClosedAction(fragment, 0)
                    // Read only after isRussian was true, so prefs was non-null moments earlier.
                    val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                    if (isPremium) {
                        onDismissAction(false)
                    } else {
                        val ad = InterstitialAdHolder.ad
                        if (ad != null) {
                            ad.setAdEventListener(AdEventListener(onDismissAction, 19))
                            ad.show(activity)
                        } else {
                            onDismissAction(false)
                        }
                    }
                } else {
                    val activity = fragment.requireActivity()
                    val onDismissAction = PaywallAdClosedAction(fragment, 1)
                    AppState.showingAd = true
                    val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                    if (isPremium) {
                        FirstRunSplashInterstitial.ad = null
                        onDismissAction(false)
                    } else {
                        FirstRunSplashInterstitial.adCallback = ResultRelay(onDismissAction, 4)
                        val ad = FirstRunSplashInterstitial.ad
                        if (ad != null) {
                            ad.show(activity)
                        } else {
                            onDismissAction(false)
                        }
                    }
                }
            }

            6 -> with(fragment) {
                val activity = requireActivity()
                val onDismissAction = PaywallAdClosedAction(this, 4)
                if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    onDismissAction(false)
                } else {
                    val ad = InterstitialAdHolder.ad
                    if (ad != null) {
                        ad.setAdEventListener(AdEventListener(onDismissAction, 19))
                        ad.show(activity)
                    } else {
                        onDismissAction(false)
                    }
                }
            }

            7 -> with(fragment) {
                val activity = requireActivity()
                val onDismissAction = PaywallAdClosedAction(this, 6)
                AppState.showingAd = true
                // As in selectors 3 and 8, premium users never register the ad callback.
                if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    ReturningSplashInterstitial.ad = null
                    onDismissAction(false)
                } else {
                    // This holder takes ResultRelay selector 5, while FirstRunSplashInterstitial
                    // takes 4.
                    ReturningSplashInterstitial.adCallback = ResultRelay(onDismissAction, 5)
                    val ad = ReturningSplashInterstitial.ad
                    if (ad != null) {
                        ad.show(activity)
                    } else {
                        onDismissAction(false)
                    }
                }
            }

            8 -> with(fragment) {
                val activity = requireActivity()
                var onDismissAction = PaywallAdClosedAction(this, 5)
                AppState.showingAd = true
                if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    FirstRunSplashInterstitial.ad = null
                    onDismissAction(false)
                } else {
                    FirstRunSplashInterstitial.adCallback = ResultRelay(onDismissAction, 4)
                    val ad = FirstRunSplashInterstitial.ad
                    if (ad != null) {
                        ad.show(activity)
                    } else {
                        onDismissAction(false)
                    }
                }
            }

            9 -> with(fragment) {
                val activity = requireActivity()
                val onDismissAction = PaywallAdClosedAction(this, 7)
                if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    onDismissAction(false)
                } else {
                    val ad = InterstitialAdHolder.ad
                    if (ad != null) {
                        ad.setAdEventListener(AdEventListener(onDismissAction, 19))
                        ad.show(activity)
                    } else {
                        onDismissAction(false)
                    }
                }
            }

            // Example: isRussian true, no loaded ad, adClosed false and timer 1500 gives the
            // bundle route with timer 1500; the same case with timer 800 takes
            // action_premium_to_remote with no arguments.
            10 -> with(fragment) {
                // Russian users are gated by InterstitialAdHolder and the others by
                // ReturningSplashInterstitial. Both branches navigate to the same two
                // destinations.
                val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false)
                if (isRussian == true) {
                    if (InterstitialAdHolder.ad != null) {
                        // Posting defers PremiumRunnable to the view's message queue; if view is
                        // null, nothing runs and no navigation happens.
                        view?.post(PremiumRunnable(this, 1))
                    } else if (InterstitialAdHolder.adClosed || timer <= 1000) {
                        ViewExtensions.navigatePoppingUpTo(this, R.id.premiumFragment, R.id.action_premium_to_remote, null)
                    } else {
                        // The destination gets the isPremiumSplash flag and the current timer
                        // value, unchanged.
                        val bundle = Bundle()
                        bundle.putBoolean("isPremiumSplash", true)
                        bundle.putLong("timer", timer)
                        ViewExtensions.navigatePoppingUpTo(
                            this,
                            R.id.premiumFragment,
                            R.id.action_isRussianNavigation,
                            bundle
                        )
                    }
                } else if (ReturningSplashInterstitial.ad != null) {
                    view?.post(PremiumRunnable(this, 2))
                } else if (ReturningSplashInterstitial.adDismissed || timer <= 1000) {
                    ViewExtensions.navigatePoppingUpTo(this, R.id.premiumFragment, R.id.action_premium_to_remote, null)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isPremiumSplash", true)
                    bundle.putLong("timer", timer)
                    ViewExtensions.navigatePoppingUpTo(
                        this,
                        R.id.premiumFragment,
                        R.id.action_isRussianNavigation,
                        bundle
                    )
                }
            }

            11 -> with(fragment) {
                // Any exception from building the bundle or logging is swallowed, so the
                // navigation below still runs.
                try {
                    val bundle = Bundle()
                    bundle.putString(
                        "splash_premium_close_click",
                        "splash_premium_close_click"
                    )
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("splash_premium_close_click", bundle)
                } catch (_: Exception) {
                }

                // This follows the same gating as selector 10, but the non-Russian path uses
                // FirstRunSplashInterstitial instead of ReturningSplashInterstitial.
                val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false)
                if (isRussian == true) {
                    if (InterstitialAdHolder.ad != null) {
                        view?.post(PremiumRunnable(this, 4))
                    } else if (InterstitialAdHolder.adClosed || timer <= 1000) {
                        // Here the fragment's own skipToNext and showTimedAd replace the direct
                        // navigation of selector 10, with the same 1000 threshold.
                        skipToNext()
                    } else {
                        showTimedAd()
                    }
                } else if (FirstRunSplashInterstitial.ad != null) {
                    view?.post(PremiumRunnable(this, 5))
                } else if (FirstRunSplashInterstitial.adDismissed || timer <= 1000) {
                    skipToNext()
                } else {
                    showTimedAd()
                }
            }

            12 -> {
                // As in selector 11, a logging failure is ignored and the purchase still starts.
                try {
                    val bundle = Bundle()
                    bundle.putString(
                        "splash_premium_first_time_cta_click",
                        "splash_premium_first_time_cta_click"
                    )
                    AnalyticsHolder.myFirebaseAnalytics.logEvent(
                        "splash_premium_first_time_cta_click",
                        bundle
                    )
                } catch (_: Exception) {
                }
                fragment.startPurchase()
            }

            else -> {
                // Reached by every unlisted selector, so any unexpected value starts a purchase
                // after this event is logged.
                try {
                    val bundle = Bundle()
                    bundle.putString(
                        "exit_dialog_premium_cta_click",
                        "exit_dialog_premium_cta_click"
                    )
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("exit_dialog_premium_cta_click", bundle)
                } catch (_: Exception) {
                }
                fragment.startPurchase()
            }
        }
    }
}
