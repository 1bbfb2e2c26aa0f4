package app.remoteconfig

import app.api.ApiService
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.LocationResponse
import java.util.Locale

/**
 * Looks up where the device's public address is, through the backend's location lookup.
 */
class LocationRepository(private val apiService: ApiService) {
    /** The lookup's answer, or null when it fails. */
    suspend fun getLocation(): LocationResponse? = try {
        apiService.getLocation(LOOKUP_PATH).body()
    } catch (_: Exception) {
        null
    }

    /** The ISO code of the country, uppercased, or null. */
    suspend fun getCountryCode(): String? = getLocation()?.country?.takeIf { it.isNotBlank() }?.uppercase()

    /** The English name of the country, or null. */
    suspend fun getCountryName(): String? =
        getCountryCode()?.let { Locale("", it).getDisplayCountry(Locale.ENGLISH) }

    companion object {
        /** The lookup, relative to the backend's base URL. */
        const val LOOKUP_PATH = "json"
    }
}
