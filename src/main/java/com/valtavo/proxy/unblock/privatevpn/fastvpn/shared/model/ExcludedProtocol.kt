package com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model

/**
 * The protocols that are not offered to users in one country, as the server list sends them.
 */
data class ExcludedProtocol(
    val country: String = "",
    val protocols: List<String> = emptyList()
)
