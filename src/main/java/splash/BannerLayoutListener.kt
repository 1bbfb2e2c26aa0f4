/*
 * Defers the splash banner load until the first layout, so the sticky ad size comes from the
 * banner's measured width. A skipped load is reported through YandexBannerLoader.callback, and a
 * started one is stored as YandexBannerLoader.ad.
 */
package splash

import ads.YandexAdListener
import ads.YandexBannerLoader
import android.app.Activity
import android.view.ViewTreeObserver
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import databinding.FragmentSplashBinding
import kotlin.math.roundToInt

/**
 * Loads the splash screen's Yandex banner once the banner view has its width: the listener removes
 * itself on the first layout pass. [owner] is the fragment whose view is observed.
 */
class BannerLayoutListener(
    private val fragment: SplashFragment,
    private val owner: SplashFragment,
    private val activity: Activity,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Without a binding, this returns before removing itself, so it tries again on the next
        // layout.
        val binding = owner.binding as? FragmentSplashBinding ?: return
        val banner = binding.yandexBanner
        banner.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // When the fragment is detached, or AppPreferences.Q() is true, no ad loads and the
        // callback hears false.
        if (!fragment.isAdded || AppPreferences.Q()) {
            YandexBannerLoader.callback?.invoke(false)
            return
        }
        val density = activity.resources.displayMetrics.density
        // A width of 0 falls back to the screen width; e.g. 1080 px at density 2.625 gives a 411
        // dp sticky size.
        val width = if (banner.width == 0) activity.resources.displayMetrics.widthPixels else banner.width
        banner.setAdSize(BannerAdSize.stickySize(activity, (width / density).roundToInt()))
        banner.setAdUnitId(activity.getString(R.string.yandex_banner_splash))
        banner.setBannerAdEventListener(YandexAdListener(activity, 5))
        banner.loadAd(AdRequest.Builder().build())
        YandexBannerLoader.ad = banner
    }
}
