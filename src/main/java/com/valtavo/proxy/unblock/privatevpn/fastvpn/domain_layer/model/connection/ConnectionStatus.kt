package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection

/**
 * The state of the VPN connection as the screens show it, and the commands that the connect
 * button sends (NewConnection, StopConnection, Reconnect).
 */
sealed class ConnectionStatus {
    object CONNECTED : ConnectionStatus()
    object CONNECTING : ConnectionStatus()
    object DISCONNECTED : ConnectionStatus()
    object ERROR : ConnectionStatus()
    object UNKNOWN : ConnectionStatus()
    object UNREACHABLE : ConnectionStatus()
    object Retrying : ConnectionStatus()
    object NewConnection : ConnectionStatus()
    object StopConnection : ConnectionStatus()
    object Reconnect : ConnectionStatus()
}
