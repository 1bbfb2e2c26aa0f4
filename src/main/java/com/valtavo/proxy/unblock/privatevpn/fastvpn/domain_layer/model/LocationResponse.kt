package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model

/**
 * The IP location lookup's answer for the caller's public address: loc is "lat,lng" and org the
 * provider's name.
 */
data class LocationResponse(
    val ip: String? = null,
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
    val loc: String? = null,
    val org: String? = null,
    val timezone: String? = null
)
