/*
 * Maps a snapshot of the view model's connection status to the next connect-item state. Active or
 * new statuses emit StopConnection, while stopped, failed, disconnected or unknown ones emit
 * NewConnection. Every listed branch emits false to connecting. StopConnection, DISCONNECTED and
 * UNKNOWN also reset attemptCount, but ERROR keeps it.
 */
package app.connect

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus

suspend fun collectConnectionStatus(viewModel: ConnectViewModel) {
    val result = viewModel.connectionStatusFlow.value
    with(viewModel) {
        // `is` applies only to the first name in each pair, so CONNECTED and UNKNOWN match by
        // equality; UNREACHABLE only clears connecting, and any other status emits nothing.
        when (result) {
            is ConnectionStatus.CONNECTING, ConnectionStatus.CONNECTED -> {
                connecting.emit(false)
                connectItemFlow.emit(ConnectionStatus.StopConnection)
            }

            ConnectionStatus.StopConnection -> {
                connecting.emit(false)
                attemptCount = 0
                connectItemFlow.emit(ConnectionStatus.NewConnection)
            }

            is ConnectionStatus.ERROR -> {
                connecting.emit(false)
                connectItemFlow.emit(ConnectionStatus.NewConnection)
            }

            is ConnectionStatus.DISCONNECTED, ConnectionStatus.UNKNOWN -> {
                connecting.emit(false)
                attemptCount = 0
                connectItemFlow.emit(ConnectionStatus.NewConnection)
            }

            is ConnectionStatus.NewConnection -> {

                connecting.emit(false)
                connectItemFlow.emit(ConnectionStatus.StopConnection)
            }

            is ConnectionStatus.UNREACHABLE -> {
                connecting.emit(false)
            }

            else -> {}
        }
    }
}
