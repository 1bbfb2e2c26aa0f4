package speedtest

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment

/** The speed test screen's clicks: [kind] 0 start, 1 back, 2 retry from the offline dialog. */
class SpeedTestClickAction(private val fragment: SpeedTestFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> fragment.handleBackPress()
            else -> fragment.startTest()
        }
    }
}
