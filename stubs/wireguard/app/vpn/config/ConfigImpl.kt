// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): a config's [Interface] section.
package app.vpn.config

import app.vpn.builder.ConfigBuilder

/** The [Interface] section: the key pair and the tunnel's addresses. */
class ConfigImpl(builder: ConfigBuilder) {
    val keyPair = builder.privateKey!!
    val addresses = builder.addresses.toSet()
}
