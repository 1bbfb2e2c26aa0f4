// Stand-in for ics-openvpn (no registry here serves it; R8 renamed it into the app): the listener of
// the tunnel's byte counts.
package app.vpn.openvpn

/** Gets the byte totals in and out and what came in and went out since the last call, each second. */
interface StatsListener {
    fun onTrafficStats(packetIn: Long, packetOut: Long, packetsReceived: Long, received: Long)
}
