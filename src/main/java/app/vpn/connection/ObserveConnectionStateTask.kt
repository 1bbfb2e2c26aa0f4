/*
 * Restarts the view model's background loops and then collects connection status for the activity.
 * Existing jobs are cleared first. The status and retry loops run on the IO dispatcher, and the
 * timer loop runs on the view model scope's own dispatcher. The call then stays suspended while it
 * collects connectionStatusFlow.
 */
package app.vpn.connection

import androidx.lifecycle.viewModelScope
import app.ui.fragment.ConnectionStatusCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ObserveConnectionStateTask(private val activity: VpnActivityController) {
    suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        viewModel.clearJobs()
        viewModel.observeJob = viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.statusLoop() }
        viewModel.retryJob?.cancel(null)
        viewModel.retryJob = null
        viewModel.retryJob = viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.retryLoop(activity) }
        viewModel.timerJob = viewModel.viewModelScope.launch { viewModel.timerLoop() }
        activity.viewModel.connectionStatusFlow.collect(ConnectionStatusCollector(activity, 5))
    }
}
