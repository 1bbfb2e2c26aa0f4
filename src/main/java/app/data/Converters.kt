/*
 * Parses stored JSON list columns back into lists with one shared Gson; getAll in
 * ServersDatabase_Impl calls these for each row.
 */
package app.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model.ExcludedProtocol

/**
 * Turns the list columns of `servers_list` into JSON and back.
 */
class Converters {
    val serializer = Gson()

    /**
     * The anonymous TypeToken subclass keeps the element type that erasure would otherwise drop.
     */
    fun toExcludedProtocols(json: String): List<ExcludedProtocol> =
        serializer.fromJson(json, object : TypeToken<List<ExcludedProtocol>>() {}.type)

    fun toStringList(json: String): List<String> =
        serializer.fromJson(json, object : TypeToken<List<String>>() {}.type)
}
