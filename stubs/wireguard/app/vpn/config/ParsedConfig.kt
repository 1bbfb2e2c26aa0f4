// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): a whole parsed config.
package app.vpn.config

import app.vpn.errors.VpnConfigException
import app.vpn.sections.SectionList

/** A config: its [Interface] section [config] and its [Peer] sections [peers]. */
class ParsedConfig(sections: SectionList) {
    val config = sections.config ?: throw VpnConfigException(null)
    val peers = sections.peers.toList()
}
