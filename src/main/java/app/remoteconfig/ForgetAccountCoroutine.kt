/*
 * Emits the progress and outcome of an account-forget request as a flow of OperationResult values.
 * Loading is sent first; then, only when validate accepts the id, the API reply is mapped to
 * Success with an empty string or to Error with the localized generic message. When validate
 * returns false, nothing more is sent from here.
 */
package app.remoteconfig

import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

suspend fun AuthRepository.forgetAccount(
    id: String
) = channelFlow<OperationResult<String>> {
    trySend(OperationResult.Loading())
    if (validate(this, id)) {
        try {
            val response = apiService.forgetAccount(id)
            val forgetResponse = response.body()
            // The HTTP status is checked before the body code, so a non-2xx reply is an error even
            // if its body says 200.
            if (response.raw().isSuccessful) {
                // A null body maps to -1 and is treated as an error. A body code of 200 or 404
                // counts as success.
                when (forgetResponse?.code ?: -1) {
                    200 ->
                        trySend(OperationResult.Success(""))

                    404 -> {
                        trySend(OperationResult.Success(""))
                    }

                    else ->
                        trySend(OperationResult.Error(context.getString(R.string.something_went_wrong)))
                }
            } else
                trySend(OperationResult.Error(context.getString(R.string.something_went_wrong)))
        } catch (e: Exception) {
            // Network and parsing failures become the same generic Error value rather than ending
            // the flow with an exception.
            trySend(OperationResult.Error(context.getString(R.string.something_went_wrong)))
        }
    }
    // Keeps the channel open after the last send until the collector cancels, so the results sent
    // above are not cut off.
    awaitClose()
}
