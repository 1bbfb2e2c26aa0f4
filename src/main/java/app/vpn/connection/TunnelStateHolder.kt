package app.vpn.connection

import java.util.concurrent.atomic.AtomicReference
import tunnel.ConnectionState

class TunnelStateHolder(val tunnelName: String) {
    /**
     * Starts DOWN; the atomic reference makes each set visible to other threads.
     */
    val state = AtomicReference(ConnectionState.DOWN)
    fun setState(newState: ConnectionState) { state.set(newState) }
}
