package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model

import app.model.ServerModel

/**
 * A titled group of servers for one use (game, streaming, sports).
 */
data class RecommendedServers(val title: String, val severs: List<ServerModel>)
