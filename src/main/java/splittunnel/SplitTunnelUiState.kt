package splittunnel

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.AppInfo

/**
 * The split tunnel screen's data: the installed apps (appHidden = the app bypasses the VPN) and
 * whether every one of them goes through the VPN, which the "all apps" switch shows. Not a data
 * class: the screen's adapter edits the rows it was handed in place, so a state equal to the last
 * one must still reach the screen.
 */
class SplitTunnelUiState(
    val appsList: List<AppInfo> = emptyList(),
    var allAppsEnabled: Boolean = true
)
