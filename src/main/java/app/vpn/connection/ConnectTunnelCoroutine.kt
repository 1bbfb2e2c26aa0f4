/*
 * Brings a tunnel up under the controller's mutex. It reuses or creates the tunnel holder, reports
 * CONNECTING, and stops for VPN consent when the system needs it. It then builds and parses a
 * config from configSource and hands it, with the tunnel, to the awaited backend. The backend's
 * result becomes the tunnel state and picks CONNECTED or the failure path.
 */
package app.vpn.connection

import android.net.VpnService
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException

class ConnectTunnelCoroutine(
    private val handler: VpnConnectionController,
    private val useAlternateConfig: Boolean,
    private val configSource: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The lock keeps concurrent connect attempts from interleaving tunnel creation and backend
        // calls.
        handler.mutex.withLock {
            if (handler.tunnel == null) {
                // The holder is created only once, so later attempts keep the one named after the
                // city selected at that time.
                handler.tunnel = TunnelStateHolder(com.bumptech.glide.AppPreferences.selectedServer().cityName)
            }
            try {
                handler.onConnectionStatus(ConnectionStatus.CONNECTING)

                val intent = VpnService.prepare(handler.context)
                if (intent != null) {
                    // Status stays CONNECTING here; the connection carries on from the permission
                    // result in onVpnPrepared, not from this call.
                    handler.requestVpnPermission(intent)
                    return@withLock
                }

                val raw = if (useAlternateConfig) handler.buildAmneziaConfig(configSource)
                          else handler.buildWireGuardConfig(configSource)

                if (raw.isBlank()) {
                    // A blank config reports ERROR without calling handleConnectFailure, unlike
                    // the failures below.
                    handler.onConnectionStatus(ConnectionStatus.ERROR)
                    return@withLock
                }

                val config = handler.parseWireGuardConfig(raw)
                val backend = ApplicationClass.weakSelf.get()!!.backend.await()

                val fResult = backend.a(handler.tunnel!!, kb.f_2.UP, config)

                handler.tunnel?.setState(fResult)

                // Any result other than UP, or any throw but cancellation, reports ERROR and passes
                // configSource to handleConnectFailure.
                if (fResult == kb.f_2.UP) {
                    handler.onConnectionStatus(ConnectionStatus.CONNECTED)
                } else {
                    handler.onConnectionStatus(ConnectionStatus.ERROR)
                    handler.handleConnectFailure(configSource)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it propagates instead of being caught below and
                // reported as ERROR.
                throw e
            } catch (e: Throwable) {
                handler.onConnectionStatus(ConnectionStatus.ERROR)
                handler.handleConnectFailure(configSource)
            }
        }
    }
}
