package app.model

import com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model.ExcludedProtocol

/**
 * One VPN server (a city entry of the server list) as the repository builds it. An id of -1 marks
 * "no server selected". type is the free/premium flag ("free" or "premium"); serverType is the
 * server's category ("Game", "Stream", "Sports" or empty). Stored as JSON in the preferences.
 */
data class ServerModel(
    val id: Int = -1,
    val countryName: String = "",
    val cityName: String = "",
    val flag: String = "",
    val timeZone: String = "",
    val lat: String = "",
    val lng: String = "",
    val ipaddress: String = "",
    val protocol: String = "",
    var serverContent: String = "",
    var amneziaContent: String = "",
    val type: String = "",
    var username: String = "",
    var password: String = "",
    val serverType: String = "",
    val ping: Double = 0.0,
    var domain: String = "",
    var port: String = "",
    val encryptionMethod: String = "",
    val excludedProtocols: List<ExcludedProtocol> = emptyList(),
    val shadowsocksCountries: List<String> = emptyList(),
    val ikev2Countries: List<String> = emptyList(),
    val totalUsers: Int = 0,
    val allowedUsers: Int = 0,
    val remoteId: String = "",
    val cpuUsage: Double = 0.0,
    val serverSpeed: Double = 0.0,
)
