/*
 * Asks the child SupportMapFragment with id map for its map asynchronously when the device is
 * online, or shows the internet toast when it is offline. If there is no such child fragment,
 * nothing happens.
 */
package app.location

import app.extensions.isOnline
import app.extensions.showToast
import com.google.android.gms.maps.SupportMapFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment

suspend fun setupMap(fragment: LocationFragment) {
    if (fragment.requireContext().isOnline()) {
        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(MapReadyCallback(fragment))
    } else {
        fragment.activity?.showToast(fragment.getString(R.string.internet))
    }
}
