/*
 * Calls executeAdsTask each time the fragment reaches RESUMED, cancels it below RESUMED, and
 * suspends until the lifecycle is destroyed.
 */
package app.connectionsuccess

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment

suspend fun ConnectionSuccessFragment.collectAdsWhenResumed() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        executeAdsTask()
    }
}
