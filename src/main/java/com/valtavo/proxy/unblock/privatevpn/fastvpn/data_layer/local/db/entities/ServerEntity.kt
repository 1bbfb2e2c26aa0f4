package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model.ExcludedProtocol

/**
 * One stored server, a row of `servers_list`. The three lists are stored as JSON.
 */
@Entity(tableName = "servers_list")
data class ServerEntity(
    @PrimaryKey val id: Int,
    val countryName: String,
    @ColumnInfo(name = "city_name") val cityName: String,
    val flag: String,
    @ColumnInfo(name = "time_zone") val timeZone: String,
    val lat: String,
    val lng: String,
    @ColumnInfo(name = "ip_address") val ipaddress: String,
    val protocol: String,
    @ColumnInfo(name = "server_content") val serverContent: String,
    @ColumnInfo(name = "amnezia_content") val amneziaContent: String,
    val type: String,
    @ColumnInfo(name = "user_name") val username: String,
    val password: String,
    @ColumnInfo(name = "server_type") val serverType: String,
    val ping: Double,
    val domain: String,
    val port: String,
    @ColumnInfo(name = "encryption_method") val encryptionMethod: String,
    @ColumnInfo(name = "excluded_protocols") val excludedProtocols: List<ExcludedProtocol>,
    @ColumnInfo(name = "shadow_socks_countries_list") val shadowsocksCountries: List<String>,
    @ColumnInfo(name = "ikev2_countries_list") val ikev2Countries: List<String>,
    @ColumnInfo(name = "total_users") val totalUsers: Int,
    @ColumnInfo(name = "allowed_users") val allowedUsers: Int,
    @ColumnInfo(name = "remote_id") val remoteId: String,
    @ColumnInfo(name = "server_speed") val serverSpeed: Double,
    @ColumnInfo(name = "cpu_usage") val cpuUsage: Double
)
