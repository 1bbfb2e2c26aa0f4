package app.remoteconfig

import app.model.ServerModel
import java.util.Locale

/**
 * Picks servers for the fastest group and maps country names to their codes.
 */
object ServerPicker {
    /** Lowercased English country names to their ISO codes, e.g. "germany" to "DE". */
    val countryNames = lazy {
        Locale.getISOCountries().associateBy { Locale("", it).getDisplayCountry(Locale.ENGLISH).lowercase() }
    }

    /** The server with the lowest ping (its score once calculated), or null for none. */
    fun bestServer(servers: List<ServerModel>): ServerModel? = servers.minByOrNull { it.ping }
}
