package speedtest

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment

/** Leaving the speed test screen ([kind] 1): once the interstitial is done, go back. */
class SpeedTestBackPressCallback(private val fragment: SpeedTestFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) = SpeedTestFragment.proceedIfAttached(fragment)
}
