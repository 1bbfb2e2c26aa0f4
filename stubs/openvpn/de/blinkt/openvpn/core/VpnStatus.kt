// Stand-in for ics-openvpn's status hub (no registry here serves it): hands the byte counts to its
// listeners.
package de.blinkt.openvpn.core

import app.vpn.openvpn.StatsListener

/** The OpenVPN engine's byte counts, for whoever listens. */
object VpnStatus {
    /** Listeners of the byte counts. */
    val listeners = ArrayList<StatsListener>()
    private var lastIn = 0L
    private var lastOut = 0L
    /** The level the engine last reached. */
    var status = ConnectionLevel.NOT_CONNECTED
    /** Gives [listener] the latest byte totals at once. */
    fun notifyListener(listener: StatsListener) = listener.onTrafficStats(lastIn, lastOut, 0, 0)

    /** New totals [bytesIn] and [bytesOut]; listeners get them and what changed since the last. */
    fun updateByteCount(bytesIn: Long, bytesOut: Long) {
        val diffIn = bytesIn - lastIn
        val diffOut = bytesOut - lastOut
        lastIn = bytesIn
        lastOut = bytesOut
        for (listener in listeners.toList()) listener.onTrafficStats(bytesIn, bytesOut, diffIn, diffOut)
    }

    fun logError(message: String, e: Throwable) = Unit
}
