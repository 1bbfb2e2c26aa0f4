package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.server_res_dto

import com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model.ExcludedProtocol

/**
 * The server list as the primary URL, the backup URL and the Firestore document send it.
 * defaultServerReference is the encoded key of the servers' encrypted fields; activeServers is
 * the offset of each address's last octet.
 */
data class ServerResponseModel(
    val servers: List<Servers>? = null,
    val cpuUsageState: Boolean? = null,
    val serverSpeedState: Boolean? = null,
    val maxCpu: Double? = null,
    val minServerSpeed: Double? = null,
    val excludedProtocols: List<ExcludedProtocol> = emptyList(),
    val shadowsocksCountries: List<String> = emptyList(),
    val ikev2Countries: List<String> = emptyList(),
    val tcpMode: Boolean? = null,
    val serverLoadFactor: Int? = null,
    val defaultServerReference: String? = null,
    val activeServers: Int? = null
)

/**
 * One country of the server list with its city entries.
 */
data class Servers(
    val cname: String? = null,
    val city: List<City> = emptyList()
)

/**
 * One server of a country as sent; serverContent, amneziaContent, username, password, port and
 * domain are encrypted.
 */
data class City(
    val id: Int? = null,
    val cityName: String? = null,
    val flag: String? = null,
    val timeZone: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    val ipaddress: String? = null,
    val protocol: String? = null,
    val serverContent: String? = null,
    val amneziaContent: String? = null,
    val type: String? = null,
    val username: String? = null,
    val password: String? = null,
    val serverType: String? = null,
    val ping: Double = 0.0,
    val domain: String? = null,
    val port: String? = null,
    val encryption: String? = null,
    val totalUsers: Int? = null,
    val allowedUsers: Int? = null,
    val remoteId: String? = null,
    val cpuUsage: Double? = null,
    val serverSpeed: Double? = null
)
