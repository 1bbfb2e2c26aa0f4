package vpn

import androidx.lifecycle.ViewModel

/**
 * The main activity's view model for VPN work.
 */
class VpnViewModel : ViewModel()
