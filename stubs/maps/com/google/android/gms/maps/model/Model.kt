// Stand-in for Google Maps' model classes (play-services-maps), which no registry here serves.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)

/** A marker's picture: the given bitmap, or none for the default marker. */
class BitmapDescriptor(val bitmap: Bitmap?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor(bitmap)

    @JvmStatic
    fun defaultMarker() = BitmapDescriptor(null)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor) = apply { icon = descriptor }
}

class Marker(val position: LatLng, val icon: BitmapDescriptor?)
