/*
 * Implements the backend Tunnel callback by storing each reported state in an atomic reference,
 * which starts at DOWN.
 */
package app.vpn.connection

import java.util.concurrent.atomic.AtomicReference
import kb.f_2 as ConnectionState
import org.amnezia.awg.backend.Tunnel

class TunnelStateHolder(override val tunnelName: String) : Tunnel {
    val state = AtomicReference(ConnectionState.DOWN)
    override fun setState(newState: ConnectionState) { state.set(newState) }
}
