package app.connect

import androidx.fragment.app.FragmentActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/** Hands a connection status to the home screen to show, while its activity is running. */
class ConnectStatusHandler(
    private val fragment: ConnectFragment,
    private val activity: FragmentActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (ConnectionStatus) -> Unit {
    override fun invoke(status: ConnectionStatus) {
        if (!activity.isFinishing) fragment.handleConnectionStatus(status)
    }
}
