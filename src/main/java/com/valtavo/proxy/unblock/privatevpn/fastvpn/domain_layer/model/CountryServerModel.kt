package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model

import app.model.ServerModel

/**
 * One row of the server list: a country (or the "Fastest Servers" group) with its servers.
 * isSelected marks the row holding the selected server.
 */
data class CountryServerModel(
    val countryName: String,
    val flag: String,
    val isSelected: Boolean = false,
    val serversList: ArrayList<ServerModel> = ArrayList()
)
