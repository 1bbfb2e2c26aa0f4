package app.connect

import androidx.lifecycle.viewModelScope
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits Loading and reloads the servers when the last load is at least 20 seconds old,
 * then forwards the servers repository state to the collector.
 */
suspend fun ConnectViewModel.runLoadingStatusCollector(collector: FlowCollector<OperationResult<List<*>>>) {
    val lastTime = this.lastShownTime

    // An unset time (0) counts as stale, so the first call always reloads.
    val diffInSeconds = if (lastTime == 0L) {
        Long.MAX_VALUE // treat as very old if never set
    } else {
        val currentTime = System.currentTimeMillis()
        (currentTime - lastTime) / 1000
    }

    // For example, 25 s since the last load triggers a reload, while 19 s forwards the repository
    // state directly.
    if (!(diffInSeconds < 20)) {
        collector.emit(OperationResult.Loading())
        val reload: Deferred<Unit> = this@runLoadingStatusCollector.viewModelScope.async(Dispatchers.IO) {
            launchServerLoadTasks(this@runLoadingStatusCollector)
        }
        // Wait for the reload so the forwarded state comes after it.
        reload.await()
    }
    collector.emitAll(this.serversRepository.serversState)
}
