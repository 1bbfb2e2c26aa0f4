package app.connect

import androidx.lifecycle.viewModelScope
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Starts collecting the view model's connection status in its scope,
 * handing each status to the fragment.
 *
 * @receiver ConnectFragment
 */
fun ConnectFragment.launchStatusFlow() {
    val vm = viewModel
    val onStatus: (ConnectionStatus) -> Unit = { status ->
        handleConnectionStatus(status)
    }
    // Collection runs on IO in the view model scope, so it lasts until that scope ends rather than
    // the fragment, and onStatus runs off the main thread.
    vm.viewModelScope.launch(Dispatchers.IO) {
        vm.collectConnectionStatus(onStatus)
    }
}
