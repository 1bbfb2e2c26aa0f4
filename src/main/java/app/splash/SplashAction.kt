/*
 * Wraps one splash-screen step as a no-argument callback, chosen by kind and acting on the held
 * fragment. The steps navigate from the splash destination to the connect destination, close the
 * activity and its affinity stack, restart the regular or premium splash, show an interstitial, or
 * open the privacy policy page. Both ad steps hand a SplashAdCallback over, so the next move
 * happens when the ad is dismissed. It happens at once when the stored premium flag is set or no
 * ad is loaded.
 */
package app.splash

import app.state.AppState
import app.utils.ViewUtils
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.google.firebase.firestore.pipeline.evaluation.ResultRelay
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import scope.AdEventListener
import ads.FirstRunSplashInterstitial
import ads.InterstitialAdHolder
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

class SplashAction(@JvmField val fragment: SplashFragment, @JvmField val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.proceedFromSplash()
            }
            1 -> {
                val splash = fragment
                // The navigated flag makes repeated invocations navigate only once, whereas kind 4
                // navigates on every call with no such guard.
                if (!splash.navigated) {
                    splash.navigated = true
                    ViewExtensions.navigatePoppingUpTo(splash, R.id.splashFragment, R.id.connectFragment, null)
                }
            }
            2 -> fragment.proceedFromSplash()
            3 -> fragment.continueToNext()
            4 -> ViewExtensions.navigatePoppingUpTo(fragment, R.id.splashFragment, R.id.connectFragment, null)
            5 -> {
                val splash = fragment
                val activity = splash.requireActivity()
                val onDismissed = SplashAdCallback(splash, 5)
                // Set before the premium check, so it is true on every branch of this step.
                AppState.isInterstitialShowing = true
                // prefs must already be initialised, or the !! throws. A missing key reads as
                // false.
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (isPremium) {
                    // Premium users get the cached ad cleared, and the flow continues at once
                    // through callback kind 5.
                    FirstRunSplashInterstitial.ad = null
                    onDismissed.invoke(false)
                } else {
                    // The callback is registered before show, so the ad's dismissal can reach
                    // callback kind 5.
                    FirstRunSplashInterstitial.contentCallback = ResultRelay(onDismissed, 4)
                    val ad = FirstRunSplashInterstitial.ad
                    if (ad != null) {
                        ad.show(activity)
                    } else {
                        onDismissed.invoke(false)
                    }
                }
            }
            6 -> {
                val splash = fragment
                val activity = splash.activity
                if (activity != null) {
                    val onDismiss = SplashAdCallback(splash, 4)
                    val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                    if (isPremium) {
                        onDismiss.invoke(false)
                    } else {
                        val ad = InterstitialAdHolder.ad
                        if (ad != null) {
                            ad.setAdEventListener(AdEventListener(onDismiss, 19))
                            ad.show(activity)
                        } else {
                            onDismiss.invoke(false)
                        }
                    }
                }
            }
            7 -> fragment.activity?.finishAffinity()
            8 -> fragment.startRegularSplash()
            9 -> fragment.activity?.finishAffinity()
            10 -> fragment.startPremiumSplash()
            11 -> fragment.activity?.finishAffinity()
            else -> {
                // Any other kind opens the policy page, and only while the fragment is attached to
                // an activity.
                val activity = fragment.activity
                if (activity != null) {
                    ViewUtils.openUrl(activity, "https://app.example/privacypolicy")
                }
            }
        }
    }
}
