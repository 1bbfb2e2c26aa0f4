package app.vpn.connection

import kotlinx.coroutines.CoroutineScope

/**
 * Connects [controller] to the selected server; [ipAddress] is the WireGuard device address, empty
 * when there is none yet.
 */
class ConnectServerTask(
    private val controller: VpnConnectionController,
    private val ipAddress: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.connect(ipAddress)
}
