/*
 * Runs loadAdsInBackground on the main dispatcher, suspending the caller until it returns,
 * whatever thread the caller uses.
 */
package app.connectionsuccess

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConnectionSuccessFragment.executeAdsTask() {
    withContext(Dispatchers.Main) {
        loadAdsInBackground()
    }
}
