package app.vpn.common

/**
 * The VPN engines' state as their last "connectionState" broadcast told it ("CONNECTED",
 * "CONNECTING", "RETRYING", "DISCONNECTED", ...).
 */
object VpnState {
    @Volatile
    var state = "DISCONNECTED"

    fun isConnected() = state == "CONNECTED"

    fun isConnecting() = state == "CONNECTING" || state == "RETRYING"
}
