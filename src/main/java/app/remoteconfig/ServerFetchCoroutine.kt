/*
 * Reads one Firestore document, parses its payload with Moshi into a ServerResponseModel and turns
 * the server entries into ServerModel objects through ServerListManager. The manager's cachedValue
 * holds the document id; it is computed once and then reused. The manager's cachedServers is reset
 * on every call and is filled from the response's excludedProtocols only after parsing succeeds.
 * Any missing link in the chain, any Exception or an UnsatisfiedLinkError from NativeLib ends the
 * call with an empty list.
 */
package app.remoteconfig

import app.state.AppState
import app.model.ServerModel
import app.json.JsonFactory
import app.media.crypto.CipherCodecHelper
import com.squareup.moshi.Moshi
import com.valtavo.proxy.unblock.cypher.NativeLib
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.server_res_dto.ServerResponseModel
import kotlinx.coroutines.tasks.await

class ServerFetchCoroutine(private val repository: ServerListManager) {
    suspend fun execute(): List<ServerModel> {
        var finalList: List<ServerModel> = ArrayList()
        // Clearing this first means a failed or partial fetch leaves no excluded-protocol entries
        // from an earlier run.
        repository.cachedServers = ArrayList()
        try {
            // The AppState key wins over the native key, and both pass through shiftAlphabet
            // before use as the document id.
            if (repository.cachedValue.isEmpty()) {
                repository.cachedValue =
                    if (AppState.firestoreKeyV9AdId.isNotEmpty()) CipherCodecHelper.shiftAlphabet(
                        AppState.firestoreKeyV9AdId
                    ) else CipherCodecHelper.shiftAlphabet(NativeLib.getFireStoreKey())
            }
            val collection = repository.firestore.collection(
                CipherCodecHelper.shiftAlphabet(NativeLib.getFireStoreCollectionPath())
            ).document(repository.cachedValue)
            // Each null from here on returns finalList, which is still the empty list.
            val snapshot = collection.get().await() ?: return finalList

            val payload = snapshot.data?.get(
                CipherCodecHelper.shiftAlphabet(NativeLib.getFireStoreDataKey())
            ) ?: return finalList
            // The payload object is turned back into text with toString and then parsed, so
            // parsing depends on that text being JSON that Moshi accepts.
            val core =
                Moshi.Builder().add(JsonFactory(6)).build().adapter(ServerResponseModel::class.java)
                    .fromJson(payload.toString()) ?: return finalList
            val serverList = core.servers ?: return finalList

            val cpu = core.cpuUsageState
            val speed = core.serverSpeedState
            val mCpu = core.maxCpu
            val mSpeed = core.minServerSpeed
            repository.cachedServers = core.excludedProtocols
            val shadow = core.shadowsocksCountries
            val ikev2 = core.ikev2Countries
            val tcp = core.tcpMode
            val loadFct = core.serverLoadFactor
            val defRef = core.defaultServerReference

            val mapped = repository.toServerModels(serverList, shadow, ikev2)
            // A null tcpMode or defaultServerReference reaches decodeIpAddresses as the text
            // "null" through the string template, while null counts become 0.
            finalList = repository.decodeIpAddresses(
                mapped,
                core.activeServers ?: 0,
                "$tcp",
                loadFct ?: 0,
                "$defRef"
            )
        } catch (e: Exception) {
        } catch (e: UnsatisfiedLinkError) {
        }
        return finalList
    }
}
