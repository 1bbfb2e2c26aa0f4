package app.location

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment

/** The location screen's clicks: [kind] 0 back, 2 connect, 3 the offline dialog's retry. */
class ClickHandler(private val fragment: LocationFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.handleBackPress()
            else -> fragment.showInterstitialOrConnect()
        }
    }
}
