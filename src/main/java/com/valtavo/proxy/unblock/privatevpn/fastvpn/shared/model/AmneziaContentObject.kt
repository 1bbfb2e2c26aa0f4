package com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model

/**
 * An AmneziaWG server's obfuscation settings, sent as JSON in the server's amneziaContent: junk
 * packet count and sizes (jc, jmin, jmax), init and response padding (s1, s2) and the four message
 * header values (h1 to h4).
 */
data class AmneziaContentObject(
    val jc: Int,
    val jmin: Int,
    val jmax: Int,
    val s1: Int,
    val s2: Int,
    val h1: Long,
    val h2: Long,
    val h3: Long,
    val h4: Long
)
