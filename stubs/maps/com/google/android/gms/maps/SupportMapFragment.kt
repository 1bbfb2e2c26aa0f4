// Stand-in for Google Maps (play-services-maps), which no registry here serves: a plain map that
// draws no tiles and records the markers and camera the app sets.
package com.google.android.gms.maps

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** The map's fragment; layouts load it by name. Its view is a plain solid area. */
open class SupportMapFragment : androidx.fragment.app.Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).apply { setBackgroundColor(Color.rgb(170, 211, 223)) }

    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)
}

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class GoogleMap {
    /** The markers added, in order. */
    val markers = mutableListOf<Marker>()
    var cameraPosition: CameraPosition? = null
        private set

    fun addMarker(options: MarkerOptions): Marker? =
        options.position?.let { Marker(it) }?.also { markers.add(it) }

    fun clear() = markers.clear()

    fun animateCamera(update: CameraUpdate) {
        cameraPosition = update.position
    }
}

class CameraUpdate(val position: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: com.google.android.gms.maps.model.LatLng, zoom: Float) = CameraUpdate(CameraPosition(latLng))
}
