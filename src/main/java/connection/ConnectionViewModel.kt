package connection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus

/**
 * The main activity's connection state and connection events.
 */
class ConnectionViewModel : ViewModel() {
    val connectionState = MutableLiveData<ConnectionStatus>()
    val connectionEvent = MutableLiveData<ConnectionStatus>()
}
