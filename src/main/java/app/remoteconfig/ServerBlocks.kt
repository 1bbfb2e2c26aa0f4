package app.remoteconfig

import app.model.ServerModel
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryServerModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/**
 * Groups the loaded servers by country, in list order; with serverIds, only those servers. A
 * country holding the selected server is marked selected.
 */
class ServerFetchBlock(private val repository: ServerListManager, private val serverIds: ArrayList<String>) {
    fun invoke(): List<CountryServerModel> {
        val servers = (repository.serversState.value as? OperationResult.Success)?.data.orEmpty()
            .filter { serverIds.isEmpty() || it.id.toString() in serverIds }
        return servers.groupBy { it.countryName }.map { (country, list) ->
            CountryServerModel(country, list.first().flag, list.any { it.id == AppPreferences.selectedServer().id }, ArrayList(list))
        }
    }
}

/**
 * Scores every server (ping, load and free slots), at most six at a time.
 */
class ServerCalcBlock(private val servers: List<ServerModel>, private val repository: ServerListManager) {
    suspend fun invoke(): List<ServerModel> = coroutineScope {
        servers.map { async { repository.semaphore.withPermit { repository.calculateScore(it) } } }.awaitAll()
    }
}

/**
 * Runs the server list blocks off the main thread.
 */
object CoroutineRunner {
    suspend fun run(block: ServerFetchBlock) = withContext(Dispatchers.Default) { block.invoke() }

    suspend fun run(block: ServerCalcBlock) = withContext(Dispatchers.IO) { block.invoke() }
}
