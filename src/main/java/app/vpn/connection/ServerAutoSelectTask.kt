/*
 * Chooses another server after a failed connection and starts connecting to it, or ends in ERROR.
 * It first spends one retry through advanceRetry, fetches the server list on IO, leaves out the
 * currently selected server and then draws one at random. Premium users draw from any remaining
 * server, and other users draw only from free ones. The choice is saved as JSON under
 * SELECTED_SERVER_UP, and after a short pause ConnectServerTask is launched. Every failing path
 * sets ERROR and calls resetRetry.
 */
package app.vpn.connection

import androidx.core.content.edit
import com.bumptech.glide.AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.ServerModel
import kotlin.coroutines.cancellation.CancellationException

    class ServerAutoSelectTask(private val activity: VpnActivityController) {
        suspend fun invoke(scope: CoroutineScope) {
            try {
                if (!activity.viewModel.advanceRetry()) {
                    activity.viewModel.updateStatus(ConnectionStatus.ERROR)
                    activity.viewModel.resetRetry()
                    return
                }
                val attemptIndex = activity.viewModel.attemptCount
                activity.viewModel.updateStatus(ConnectionStatus.Retrying)
                val allServers = withContext(Dispatchers.IO) { activity.viewModel.fetchServers() }
                if (allServers.isEmpty()) {
                    activity.viewModel.updateStatus(ConnectionStatus.ERROR)
                    activity.viewModel.resetRetry()
                    return
                }
                // A single server leaves nothing different to switch to, so it ends the same way
                // as an empty list.
                if (allServers.size == 1) {
                    activity.viewModel.updateStatus(ConnectionStatus.ERROR)
                    activity.viewModel.resetRetry()
                    return
                }
                // Leave out the server that is currently selected
                val currentServer = AppPreferences.selectedServer()
                // A server is dropped only when its id, city and IP all match the current one,
                // with city and IP compared ignoring case. For example, the same id in another
                // city stays in.
                val availableServers = allServers.filterNot { server ->
                    server.id == currentServer.id &&
                            server.cityName.equals(currentServer.cityName, ignoreCase = true) &&
                            server.ipaddress.equals(currentServer.ipaddress, ignoreCase = true)
                }
                // For premium users, if the filter removed everything, the pick falls back to the
                // full list, which may return the current server.
                val bestServer: ServerModel = if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
                    availableServers.takeIf { it.isNotEmpty() }?.random()
                        ?: allServers.random()
                } else {
                    // For other users, free servers other than the current one come first, then
                    // any free server including the current one. With no free server at all, a
                    // default ServerModel is used.
                    val freeList = availableServers.filter { it.type == "free" }
                    val fallbackFreeList = if (freeList.isEmpty()) {
                        allServers.filter { it.type == "free" }
                    } else freeList
                    fallbackFreeList.takeIf { it.isNotEmpty() }?.random()
                        ?: ServerModel() }
                // A server with id -1 is never saved or connected to.
                if (bestServer.id == -1) {
                    activity.viewModel.updateStatus(ConnectionStatus.ERROR)
                    activity.viewModel.resetRetry()
                    return
                }
                AppPreferences.prefs!!.edit {
                    putString("SELECTED_SERVER_UP", Gson().toJson(bestServer, object : TypeToken<ServerModel>() {}.type))
                }
                delay(500)
                // A fresh scope is not a child of the caller, so cancelling this task does not
                // stop the connection attempt it starts.
                CoroutineScope(Dispatchers.IO).launch(block = ConnectServerTask(activity, ""))
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                // Any other exception, including a failed !! above, ends in ERROR with retries reset.
                activity.viewModel.updateStatus(ConnectionStatus.ERROR)
                activity.viewModel.resetRetry()
            }
        }
    }
