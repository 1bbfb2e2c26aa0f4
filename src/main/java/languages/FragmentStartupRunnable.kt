/*
 * Runs one of two startup steps for the language screen, chosen by mode. Mode 0 registers three ad
 * listeners that call back into the fragment and then starts either the unavailable-language
 * dialog or the consent, banner and splash-banner flow. Any other mode styles the host window's
 * system bars and background.
 */
package languages

import androidx.core.content.ContextCompat
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import app.ads.AdBannerHolder
import ads.YandexNativeLoader
import app.ads.NativeAdLoader
import app.ads.BannerAdLoader
import app.state.AppState

class FragmentStartupRunnable(
    @JvmField val fragment: LanguageFragment,
    @JvmField val host: FragmentActivity,
    @JvmField val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The runnable is posted to the view, so it can run after the fragment is detached
                // or its binding is cleared; then it does nothing.
                if (fragment.isAdded && fragment.binding != null) {
                    // The listeners are set before the loaders below are triggered, so their
                    // results reach LanguageActionLambda modes 3, 4 and 5.
                    BannerAdLoader.bannerPlacementListener = LanguageActionLambda(fragment, 3)
                    NativeAdLoader.bannerPlacementListener = LanguageActionLambda(fragment, 4)
                    YandexNativeLoader.bannerPlacementListener = LanguageActionLambda(fragment, 5)

                    // Null preferences or a missing key count as false and lead to the ad branch.
                    if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                        val msg = host.getString(R.string.language_unavailable)
                        YandexNativeLoader.showRussianDisabledDialog(host, msg)
                    } else {
                        NativeAdLoader.showConsentIfNeeded(host, AppState.langListNativeAdId)
                        BannerAdLoader.showToastIfRequired(host, AppState.langBottomBannerAdId)
                        // The splash banner shows only when the screen was not opened from
                        // settings.
                        if (!fragment.fromSettings) {
                            AdBannerHolder.showSplashBanner(host)
                        }
                    }
                }
            }
            else -> {
                val window = host.window
                val backgroundDrawable = ContextCompat.getDrawable(host, R.drawable.ic_white_gradient)

                // Without this flag the window does not draw the status and navigation bar colors
                // set below.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(host, android.R.color.transparent)
                window.navigationBarColor = ContextCompat.getColor(host, R.color.black)
                window.setBackgroundDrawable(backgroundDrawable)
            }
        }
    }

}
