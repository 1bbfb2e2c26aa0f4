// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): a config's [Interface] section.
package app.vpn.config

import app.vpn.builder.ConfigBuilder

/** The [Interface] section: the tunnel's addresses. */
class ConfigImpl(builder: ConfigBuilder) {
    val addresses = builder.addresses.toSet()
}
