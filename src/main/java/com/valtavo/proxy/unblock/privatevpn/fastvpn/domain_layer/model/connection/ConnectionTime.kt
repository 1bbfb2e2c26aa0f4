package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection

/** Time of the running session as shown, e.g. "00 : 12 : 05". */
data class ConnectionTime(val time: String)
