/*
 * Waits 300 ms, then hands ConnectionSuccessActions type 15 to ViewUtils.runWhenAttached;
 * cancelling the calling coroutine during the delay skips that hand-off.
 */
package app.connectionsuccess

import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.delay

suspend fun ConnectionSuccessFragment.enqueueDelayedRefresh() {
    delay(300)
    ViewUtils.runWhenAttached(
        this@enqueueDelayedRefresh,
        ConnectionSuccessActions(
            fragment = this@enqueueDelayedRefresh,
            type = 15,
        ),
    )
}
