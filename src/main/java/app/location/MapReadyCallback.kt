/*
 * Receives the GoogleMap when it is ready, stores it on the fragment and starts loadLocations on
 * the IO dispatcher in the view model's scope. That scope ties the load's lifetime to the view
 * model, not to the fragment's view.
 */
package app.location

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MapReadyCallback(private val fragment: LocationFragment) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        fragment.googleMap = googleMap
        val viewModel = fragment.locationViewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            loadLocations(viewModel)
        }
    }
}
