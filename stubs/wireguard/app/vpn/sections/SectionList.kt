// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): collects a config's sections while it is read.
package app.vpn.sections

import app.vpn.config.ConfigImpl
import app.vpn.config.ConfigLineParser
import app.vpn.config.ConfigParseException
import app.vpn.config.ErrorSupplier
import app.vpn.config.SubnetEntry
import app.vpn.crypto.KeyFormatException
import app.vpn.errors.VpnConfigException
import java.util.Locale
import java.util.regex.Pattern
import mb.b_2

/** The [Interface] section ([config]) and the [Peer] sections of a config being read. */
class SectionList(initialCapacity: Int) {
    var config: ConfigImpl? = null
    val peers = ArrayList<Peer>(initialCapacity)

    /** One [Peer] section: the server's key, the networks routed to it and where it is reached. */
    class Peer(val publicKey: b_2, val allowedIps: List<SubnetEntry>, val endpoint: String?)

    /**
     * Reads the lines of one [Peer] section. A peer needs a PublicKey; a bad key, network, endpoint
     * or number, or an unknown key, throws [VpnConfigException].
     */
    fun addSection(lines: List<String>) {
        var publicKey: b_2? = null
        val allowedIps = ArrayList<SubnetEntry>()
        var endpoint: String? = null
        try {
            for (line in lines) {
                val attribute = ConfigLineParser.parse(line).orElseThrow(ErrorSupplier(0))
                val value = attribute.value
                when (attribute.name.lowercase(Locale.ENGLISH)) {
                    "publickey" -> publicKey = b_2.c(value)
                    "presharedkey" -> b_2.c(value)
                    "allowedips" -> ConfigLineParser.listSeparator.split(value).mapTo(allowedIps) { SubnetEntry.parse(it) }
                    "endpoint" -> endpoint = value.takeIf { endpointPattern.matcher(it).matches() && it.substringAfterLast(':').toInt() in 1..65535 }
                        ?: throw VpnConfigException(null)
                    "persistentkeepalive" -> if (value.toInt() !in 0..65535) throw VpnConfigException(null)
                    else -> throw VpnConfigException(null)
                }
            }
        } catch (e: KeyFormatException) {
            throw VpnConfigException(e)
        } catch (e: ConfigParseException) {
            throw VpnConfigException(e)
        } catch (e: NumberFormatException) {
            throw VpnConfigException(e)
        }
        peers.add(Peer(publicKey ?: throw VpnConfigException(null), allowedIps, endpoint))
    }

    private companion object {
        /** "host:port" or "[IPv6]:port". */
        val endpointPattern: Pattern = Pattern.compile("(\\[[0-9a-fA-F:.]+]|[^:\\[\\]\\s]+):\\d{1,5}")
    }
}
