package speedtest

import ads.SpeedTestNativeAd
import ads.showNativeAd
import app.databinding.FragmentSpeedTestBinding
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment

/**
 * The speed test screen's ad results ([kind] 0 Yandex banner, 2 AdMob native ad): a loaded ad
 * replaces the loading placeholder, otherwise both ad areas are hidden.
 */
class WeatherOrbital(private val fragment: SpeedTestFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (!fragment.isAdded || fragment.binding == null) return
        val binding = fragment.binding as FragmentSpeedTestBinding
        val nativeAd = SpeedTestNativeAd.loadedAd
        when {
            loaded && kind == 2 && nativeAd != null -> showNativeAd(nativeAd, fragment.layoutInflater, binding.adFrame)
            loaded -> {
                binding.adFrame.removeAllViews()
                ViewUtils.hide(binding.adFrame)
                ViewUtils.show(binding.yandexBanner)
            }
            else -> {
                ViewUtils.hide(binding.adFrame)
                ViewUtils.hide(binding.yandexBanner)
            }
        }
    }
}
