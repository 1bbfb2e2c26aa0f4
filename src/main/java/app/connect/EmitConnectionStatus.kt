package app.connect

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus

/**
 * Emits a [ConnectionStatus] value to the matching state flows
 * based on the status type.
 *
 * @param status connection result to broadcast
 */
suspend fun ConnectViewModel.emitToStatusChannels(status: ConnectionStatus) {
    // Any other status, including UNKNOWN, emits nothing.
    if(status == ConnectionStatus.CONNECTING){
        connectionStatusState.emit(status)
    }
    else if(status == ConnectionStatus.CONNECTED){
        connectionStatusState.emit(status)
    }
    else if(status == ConnectionStatus.DISCONNECTED){
        // Only DISCONNECTED also clears connectedState, and it does so before the status is
        // published.
        connectedState.emit(false)
        connectionStatusState.emit(status)
    }
    else if(status == ConnectionStatus.ERROR){
        connectionStatusState.emit(status)
    }
}
