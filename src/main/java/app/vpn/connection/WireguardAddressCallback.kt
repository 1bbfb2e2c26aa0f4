package app.vpn.connection

import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.WireguardIpResponse
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes the backend's answer to the WireGuard address request made for server [serverName] at
 * [serverIp] with [publicKey]. With an address the tunnel is brought up; without one the attempt
 * failed and another server is tried. An answer for a server or key that is no longer the selected
 * one is dropped.
 */
class WireguardAddressCallback(
    private val controller: VpnConnectionController,
    private val serverName: String,
    private val serverIp: String,
    private val publicKey: String
) : (WireguardIpResponse) -> Unit {
    override fun invoke(response: WireguardIpResponse) {
        val server = AppPreferences.selectedServer()
        if (server.cityName != serverName || server.ipaddress != serverIp ||
            AppPreferences.prefs?.getString("WG_PUBLIC_KEY", "") != publicKey) return
        val address = response.ipaddress
        if (address.isNullOrEmpty()) {
            controller.onConnectionStatus(ConnectionStatus.ERROR)
            controller.handleConnectFailure("")
        } else {
            CoroutineScope(Dispatchers.IO).launch(block = ConnectServerTask(controller, address))
        }
    }
}
