package app.connect

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus

/**
 * Sets the next action item for the current status; every branch clears the connecting flag.
 */
suspend fun collectConnectionStatus(viewModel: ConnectViewModel) {
    val result = viewModel.connectionStatusFlow.value
    with(viewModel) {
        when (result) {
            is ConnectionStatus.CONNECTING, ConnectionStatus.CONNECTED -> {
                _connecting.emit(false)
                _connectItemFlow.emit(ConnectionStatus.StopConnection)
            }

            ConnectionStatus.StopConnection -> {
                _connecting.emit(false)
                // attemptCount resets on stop, disconnect and unknown but not on ERROR, so the
                // count carries across an error.
                attemptCount = 0
                _connectItemFlow.emit(ConnectionStatus.NewConnection)
            }

            is ConnectionStatus.ERROR -> {
                _connecting.emit(false)
                _connectItemFlow.emit(ConnectionStatus.NewConnection)
            }

            is ConnectionStatus.DISCONNECTED, ConnectionStatus.UNKNOWN -> {
                _connecting.emit(false)
                attemptCount = 0
                _connectItemFlow.emit(ConnectionStatus.NewConnection)
            }

            is ConnectionStatus.NewConnection -> {

                _connecting.emit(false)
                _connectItemFlow.emit(ConnectionStatus.StopConnection)
            }

            is ConnectionStatus.UNREACHABLE -> {
                // UNREACHABLE only clears the flag and leaves the action item unchanged.
                _connecting.emit(false)
            }

            else -> {}
        }
    }
}
