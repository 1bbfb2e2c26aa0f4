package app.vpn.connection

import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import kb.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Takes the WireGuard / AmneziaWG tunnel down under handler.mutex, so it waits for a connection
 * attempt in progress, and reports DISCONNECTED.
 */
class DisconnectVpnContinuation(private val handler: VpnConnectionController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handler.mutex.withLock {
            val tunnel = handler.tunnel
            if (tunnel != null) {
                val backend = ApplicationClass.weakSelf.get()!!.backend.await()
                tunnel.setState(backend.a(tunnel, f_2.DOWN, null))
            }
        }
        handler.onConnectionStatus(ConnectionStatus.DISCONNECTED)
    }
}
