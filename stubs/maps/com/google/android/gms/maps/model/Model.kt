// Stand-in for Google Maps' model classes (play-services-maps), which no registry here serves.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

data class CameraPosition(@JvmField val target: LatLng)

/** A marker's picture. */
class BitmapDescriptor

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap) = BitmapDescriptor()

    @JvmStatic
    fun defaultMarker() = BitmapDescriptor()
}

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor) = this
}

class Marker(val position: LatLng)
