// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): reads numeric IP addresses without any name lookup.
package app.vpn.config

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.regex.Pattern

/** Reads IPv4 and IPv6 address literals; host names are told apart by [hostnamePattern]. */
object AddressParser {
    /** A DNS host name such as "dns.example.org". */
    @JvmField
    val hostnamePattern: Pattern = Pattern.compile(
        "(?=.{1,253}$)[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*"
    )
    private val ipv4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)")

    /** The address [text] names; anything but an IPv4 or IPv6 literal throws [ConfigParseException]. */
    @JvmStatic
    fun parse(text: String): InetAddress {
        // Only literals reach InetAddress, so no name is ever looked up.
        if (!ipv4.matcher(text).matches() && !text.contains(':')) throw ConfigParseException(InetAddress::class.java, text)
        try {
            return InetAddress.getByName(text)
        } catch (e: UnknownHostException) {
            throw ConfigParseException(InetAddress::class.java, text, e)
        }
    }
}
