// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): an address with its prefix length.
package app.vpn.config

import java.net.Inet4Address
import java.net.InetAddress

/** An address and prefix length such as 10.0.0.2/32; without "/n" the whole address is meant. */
data class SubnetEntry(val address: InetAddress, val mask: Int) {
    companion object {
        /** Reads "address[/n]"; a bad address or a prefix past 32 (IPv4) or 128 (IPv6) throws. */
        @JvmStatic
        fun parse(text: String): SubnetEntry {
            val slash = text.indexOf('/')
            val address = AddressParser.parse(if (slash < 0) text else text.substring(0, slash))
            val max = if (address is Inet4Address) 32 else 128
            val mask = if (slash < 0) max else text.substring(slash + 1).toIntOrNull() ?: -1
            if (mask !in 0..max) throw ConfigParseException(SubnetEntry::class.java, text)
            return SubnetEntry(address, mask)
        }
    }
}
