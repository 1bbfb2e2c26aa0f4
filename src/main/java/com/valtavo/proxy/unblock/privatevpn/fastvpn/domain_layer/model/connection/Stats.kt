package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection

/** Upload and download rates of the running session as shown, e.g. "1.2 kbit/s". */
data class Stats(val upSpeed: String, val downSpeed: String)
