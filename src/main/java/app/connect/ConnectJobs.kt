package app.connect

import app.ui.fragment.UiState
import com.bumptech.glide.AppPreferences

/**
 * Sends the connect button's next action (NewConnection or StopConnection) as the status, which
 * the activity's controller carries out. Without a selected server the servers are loaded first
 * (from the backend when [fetchOnline]), and their grouping picks one.
 */
suspend fun runConnectionFlow(viewModel: ConnectViewModel, fetchOnline: Boolean) {
    if (AppPreferences.selectedServer().id == -1) {
        viewModel.serversRepository.loadServers(fetchOnline)
        viewModel.serversRepository.groupServers(false)
    }
    viewModel.connectionStatusState.emit(viewModel.connectItemFlow.value)
}

/** Loads the servers from the backend and groups them, which picks a server when none is selected. */
suspend fun launchServerLoadTasks(viewModel: ConnectViewModel) {
    viewModel.serversRepository.loadServers(true)
    viewModel.serversRepository.groupServers(false)
    viewModel.lastShownTime = System.currentTimeMillis()
}

/**
 * Shows the selected server; while none is selected, the servers are loaded first, at most three
 * times, a failed attempt being ignored.
 */
suspend fun runServerLoadAllAttemptsAsync(viewModel: ConnectViewModel) {
    for (onError in listOf(IgnoreErrorHandler.FIRST_CALL, IgnoreErrorHandler.RETRY_CALL, IgnoreErrorHandler.THIRD_CALL)) {
        if (AppPreferences.selectedServer().id != -1) break
        runCatching { launchServerLoadTasks(viewModel) }.onFailure(onError)
    }
    viewModel.state.value = UiState(data = ServerUiState.Selected(AppPreferences.selectedServer()))
}

/** Brings the connect button's next action in line with the current status. */
suspend fun runStatusObservationFlow(viewModel: ConnectViewModel) = collectConnectionStatus(viewModel)
