package app.connectionsuccess

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment

/**
 * The connection success screen's ad results ([kind] 2 large banner, 3 medium rectangle, 4 native
 * ad, 5 Yandex banner): a loaded ad is placed after the next layout pass, otherwise the ad areas
 * are hidden.
 */
class ConnectionSuccessAdResultCallback(private val fragment: ConnectionSuccessFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (!fragment.isAdded || fragment.binding == null) return
        if (loaded) fragment.view?.post(ConnectionSuccessRunnable(fragment, 3)) else ConnectionSuccessActions(fragment, 5)()
    }
}
