/*
 * Waits half a second, then hands ConnectionSuccessActions kind 1 to ViewUtils.performAction, but
 * only if the fragment is still added and attached to an activity.
 */
package app.connectionsuccess

import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.delay

suspend fun delayedShowCoroutine(fragment: ConnectionSuccessFragment) {
    delay(500L)
    if (fragment.isAdded && fragment.activity != null) {
        ViewUtils.performAction(fragment, ConnectionSuccessActions(fragment, 1))
    }
}
