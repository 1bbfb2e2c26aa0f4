/*
 * Reacts to a boolean result on behalf of the splash fragment, with the reaction chosen by kind.
 * Kind 0 records premium status: it resets stored user-type data for free users, hides both banner
 * areas for premium users, stores premium_user and logs an analytics event. Kinds 1 and 2 place a
 * banner once loading reports true. Kinds 3, 4, 5 and every other value move to the next screen,
 * and 4 and 5 first mark is_new_first_user.
 */
package app.splash

import databinding.FragmentSplashBinding
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import app.analytics.AnalyticsHolder
import app.utils.ViewUtils
import ads.AdmobBannerLoader

import android.os.Bundle
import android.view.ViewGroup

class SplashAdCallback(@JvmField val fragment: SplashFragment, @JvmField val kind: Int) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        when (kind) {
            0 -> {
                val isPremium = value
                if (!isPremium) {
                    // user_type defaults to "Fr". A free user whose stored type differs gets
                    // n0("Fr"), k0(0L) and l0(0L) called before the flag is written.
                    val userType = AppPreferences.prefs?.getString("user_type", "Fr")!!
                    if (userType != "Fr") {
                        AppPreferences.n0("Fr")
                        AppPreferences.k0(0L)
                        AppPreferences.l0(0L)
                    }
                }
                if (value) {
                    val binding = fragment.binding as FragmentSplashBinding
                    ViewUtils.hide(binding.adFrame)
                    ViewUtils.hide(binding.yandexBanner)
                }

                val prefs = AppPreferences.prefs!!
                val editor = prefs.edit()
                // The stored premium_user flag is what SplashAction's ad steps and kind 2 here
                // read later.
                editor.putBoolean("premium_user", value)
                editor.apply()
                editor.apply()

                val eventName = if (value) "premium_user" else "free_user"
                // The event is named premium_user or free_user and carries a parameter of the same
                // name. Any exception from analytics is swallowed, so the flag written above
                // stands either way.
                try {
                    val firebaseAnalytics = AnalyticsHolder.myFirebaseAnalytics
                    val bundle = Bundle()
                    bundle.putString(eventName, eventName)
                    firebaseAnalytics.logEvent(eventName, bundle)
                } catch (ignored: Exception) {
                }
            }
            1 -> if (value) {
                // Posts a SplashRunnable of kind 2 to the view's message queue. If the fragment
                // has no view, nothing is posted.
                fragment.view?.post(SplashRunnable(fragment, 2))
            }
            2 -> if (value) {
                val splash = fragment
                // Any exception in this block is swallowed, leaving the banner areas as they were.
                try {
                    // Checking isAdded and a non-null binding keeps this from touching views of a
                    // fragment that is no longer attached.
                    if (splash.isAdded) {
                        val binding = splash.binding as? FragmentSplashBinding
                        if (binding != null) {
                            val yandexView = binding.yandexBanner
                            val googleFrame = binding.adFrame
                            val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                            if (!isPremium) {
                                // When isRussian is true, the yandexBanner view is shown and
                                // adFrame is emptied and hidden. Otherwise the shared banner from
                                // AdmobBannerLoader is moved into adFrame.
                                val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false) == true
                                if (isRussian) {
                                    googleFrame.removeAllViews()
                                    ViewUtils.hide(googleFrame)
                                    ViewUtils.show(yandexView)
                                } else {
                                    val adView = AdmobBannerLoader.adView
                                    if (adView != null) {
                                        val currentBinding = splash.binding!! as FragmentSplashBinding
                                        // A View can have only one parent, and addView throws if
                                        // it still has one, so the shared banner is detached from
                                        // any earlier container first.
                                        if (adView.parent != null) {
                                            (adView.parent as ViewGroup).removeView(adView)
                                        }
                                        val frame = currentBinding.adFrame
                                        frame.removeAllViews()
                                        frame.addView(adView)
                                        ViewUtils.show(frame)
                                    }
                                }
                            } else {
                                ViewUtils.hide(googleFrame)
                                ViewUtils.hide(yandexView)
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            } else {
                // A false result calls loadBottomBanner instead of placing a banner.
                fragment.loadBottomBanner()
            }
            3 -> fragment.navigateNext()
            4 -> {
                val preferences = AppPreferences.prefs!!
                val builder = preferences.edit()
                // The flag is written before navigateNext, so the next screen can already read it.
                builder.putBoolean("is_new_first_user", true)
                builder.apply()
                fragment.navigateNext()
            }
            5 -> {
                val preferences = AppPreferences.prefs!!
                val builder = preferences.edit()
                builder.putBoolean("is_new_first_user", true)
                builder.apply()
                fragment.navigateNext()
            }
            else -> {
                fragment.navigateNext()
            }
        }
    }
}
