package app.connect

import androidx.lifecycle.lifecycleScope
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts collecting the view model's connection status in the fragment's scope,
 * handing each status to the fragment.
 *
 * @receiver ConnectFragment
 */
fun ConnectFragment.launchStatusFlow() {
    val vm = viewModel
    val onStatus: (ConnectionStatus) -> Unit = { status ->
        handleConnectionStatus(status)
    }
    // Collection runs on IO in the fragment's scope, so it ends when the fragment is destroyed, and
    // onStatus runs off the main thread.
    lifecycleScope.launch(Dispatchers.IO) {
        vm.collectConnectionStatus(onStatus)
    }
}
