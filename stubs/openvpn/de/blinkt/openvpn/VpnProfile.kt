// Stand-in for ics-openvpn's profile (no registry here serves it): one OpenVPN connection's settings.
package de.blinkt.openvpn

import java.io.Serializable
import java.util.UUID

/** The settings of one OpenVPN connection, read from a config by ConfigParser. */
class VpnProfile(val profileName: String) : Serializable {
    val uuid: UUID = UUID.randomUUID()
    var serverName = ""
    var serverPort = "1194"
    var useUdp = true
    /** Whether the config asks for a user name and password (auth-user-pass). */
    var authUserPass = false
    var username = ""
    var password = ""

    fun getUuidString() = uuid.toString()

    /** Brings a profile saved by an older version up to date; this stand-in has only one version. */
    fun upgradeProfile() {}

    /** Why the profile can't connect, or null when it can. */
    fun checkProfile(): String? = when {
        serverName.isEmpty() -> "No server to connect to"
        authUserPass && (username.isEmpty() || password.isEmpty()) -> "No user name or password"
        else -> null
    }
}
