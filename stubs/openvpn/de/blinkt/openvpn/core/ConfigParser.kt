// Stand-in for ics-openvpn's config reader (no registry here serves it): reads the options this
// stand-in acts on from an OpenVPN config text.
package de.blinkt.openvpn.core

import de.blinkt.openvpn.VpnProfile

/** Reads an OpenVPN config (.ovpn) text. */
class ConfigParser {
    class ConfigParseError(message: String) : Exception(message)

    /**
     * Reads [config]: the first "remote host [port] [udp|tcp]" is the server, "proto" the transport,
     * "auth-user-pass" asks for credentials; inline blocks such as <ca>...</ca> and other options are
     * skipped. A config with no remote, or with a bad port or transport, throws [ConfigParseError].
     */
    fun parseConfig(config: String): VpnProfile {
        val profile = VpnProfile("converted Profile")
        var block: String? = null
        for (raw in config.lines()) {
            val line = raw.trim()
            if (block != null) {
                if (line.equals("</$block>", ignoreCase = true)) block = null
                continue
            }
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue
            if (line.startsWith("<") && line.endsWith(">")) {
                block = line.substring(1, line.length - 1)
                continue
            }
            val args = line.split(Regex("\\s+"))
            when (args[0]) {
                "remote" -> if (profile.serverName.isEmpty()) {
                    profile.serverName = args.getOrNull(1) ?: throw ConfigParseError("remote without a host")
                    args.getOrNull(2)?.let { profile.serverPort = port(it) }
                    args.getOrNull(3)?.let { profile.useUdp = udp(it) }
                }
                "port" -> profile.serverPort = port(args.getOrNull(1) ?: "")
                "proto" -> profile.useUdp = udp(args.getOrNull(1) ?: "")
                "auth-user-pass" -> profile.authUserPass = true
            }
        }
        if (block != null) throw ConfigParseError("<$block> is not closed")
        if (profile.serverName.isEmpty()) throw ConfigParseError("No remote in the config")
        return profile
    }

    private fun port(text: String): String {
        if (text.toIntOrNull() !in 1..65535) throw ConfigParseError("Bad port $text")
        return text
    }

    private fun udp(text: String) = when {
        text.startsWith("udp") -> true
        text.startsWith("tcp") -> false
        else -> throw ConfigParseError("Bad transport $text")
    }
}
