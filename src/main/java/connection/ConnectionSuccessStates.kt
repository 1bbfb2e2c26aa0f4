package connection

import app.connect.ServerUiState
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus

/** A connection status other than connected, which ends the connection success screen. */
data class ConnectionStatusState(val status: ConnectionStatus) : ServerUiState

/** The connection success screen's info lines: the free time left ([primary]) and the server's address. */
data class ConnectionTimeState(val primary: String, val secondary: String) : ServerUiState

/** The running session clock of the connection success screen. */
data class StatusTextState(val text: String) : ServerUiState
