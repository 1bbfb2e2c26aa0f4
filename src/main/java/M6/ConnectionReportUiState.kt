package M6

/** What the connection report shows of the session that ended. */
sealed interface ConnectionReportUiState

data class ConnectionReportStateTitle(val title: String) : ConnectionReportUiState

data class ConnectionReportStateServer(val serverName: String?) : ConnectionReportUiState

data class ConnectionReportStateFlag(val flagUrl: String?) : ConnectionReportUiState

data class ConnectionReportStateIp(val ip: String?) : ConnectionReportUiState
