package app.location

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment

/** Runs once the interstitial shown on leaving the location screen is closed (or none was shown). */
class BackPressCallback(private val fragment: LocationFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : (Boolean) -> Unit {
    override fun invoke(adShown: Boolean) {
        if (fragment.isAdded) fragment.checkRootActivity()
    }
}
