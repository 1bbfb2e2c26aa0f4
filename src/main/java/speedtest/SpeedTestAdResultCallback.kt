package speedtest

import ads.SpeedTestNativeAd
import ads.showAdResult
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment

/** The speed test screen's ad results ([kind] 0 Yandex banner, 2 AdMob native ad), see [showAdResult]. */
class SpeedTestAdResultCallback(private val fragment: SpeedTestFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (!fragment.isAdded || fragment.binding == null) return
        val binding = fragment.binding!!
        showAdResult(loaded, kind, SpeedTestNativeAd.loadedAd, fragment.layoutInflater, binding.adFrame, binding.yandexBanner)
    }
}
