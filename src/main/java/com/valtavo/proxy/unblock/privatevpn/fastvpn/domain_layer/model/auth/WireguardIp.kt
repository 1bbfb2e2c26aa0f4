package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth

/**
 * Asks the backend for this device's WireGuard address.
 */
data class WireguardIpRequest(val deviceId: String, val publicKey: String)

/**
 * The backend's answer: the allocated address and "success", or a message.
 */
data class WireguardIpResponse(
    val ipaddress: String? = null,
    val status: String? = null,
    val message: String? = null
)
