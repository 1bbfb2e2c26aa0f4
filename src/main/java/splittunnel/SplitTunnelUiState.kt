package splittunnel

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.AppInfo

/**
 * The split tunnel screen's data: the installed apps (appHidden = the app bypasses the VPN) and
 * whether every one of them goes through the VPN, which the "all apps" switch shows.
 */
data class SplitTunnelUiState(
    val appsList: List<AppInfo> = emptyList(),
    var isAllSpecial: Boolean = true
)
