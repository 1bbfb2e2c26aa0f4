package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model

/**
 * An installed app for split tunnelling; appHidden is true when its traffic bypasses the VPN.
 */
data class AppInfo(
    val name: String?,
    val packageName: String?,
    var appHidden: Boolean = false
)
