package app.vpn.connection

import androidx.lifecycle.viewModelScope
import app.connect.ConnectViewModel
import app.connect.collectConnectionStatus
import app.model.ServerModel
import app.remoteconfig.fetchWireguardIp
import com.bumptech.glide.RetryState
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionTime
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.Stats
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// The connection jobs of ConnectViewModel that the VPN controller starts.

/**
 * Asks the backend for this device's WireGuard address on the server at [endpoint] for
 * [publicKey]; [onResult] gets the answer.
 */
fun ConnectViewModel.getWireGuardInfo(endpoint: String, publicKey: String, onResult: WireguardAddressCallback) {
    viewModelScope.launch(Dispatchers.IO) { onResult(serversRepository.fetchWireguardIp(endpoint, publicKey)) }
}

/** The stored server list, for switching servers. */
suspend fun ConnectViewModel.fetchServers(): List<ServerModel> = serversRepository.loadServers(false)

fun ConnectViewModel.updateStats(stats: Stats) {
    statsState.value = stats
}

/** Clears the status before a new connection starts. */
fun ConnectViewModel.disconnect() = updateStatus(ConnectionStatus.DISCONNECTED)

/** Keeps the connect button's next action in step with the status. */
suspend fun ConnectViewModel.statusLoop(): Nothing = connectionStatusFlow.collect { collectConnectionStatus(this) }

/**
 * Gives each connection attempt its time (RetryState.retryDelay: 25 s, then 15 s and 10 s); an
 * attempt still CONNECTING after it is retried on another server.
 */
suspend fun ConnectViewModel.retryLoop(handler: VpnConnectionController) = connectionStatusFlow.collectLatest {
    if (it == ConnectionStatus.CONNECTING) {
        delay(RetryState.retryDelay)
        handler.onConnectionStatus(ConnectionStatus.Retrying)
    }
}

/** Keeps the session time at zero while no session runs; the engines' stats set it while one does. */
suspend fun ConnectViewModel.timerLoop(): Nothing = connectionStatusFlow.collect {
    if (it != ConnectionStatus.CONNECTED) connectionTimeState.value = ConnectionTime("00 : 00 : 00")
}
