// Stand-in for the WireGuard/AmneziaWG config library (no registry here serves it; R8 renamed it into
// the app): the [Interface] values of a config as they are read.
package app.vpn.builder

import app.vpn.config.SubnetEntry
import ma.n_2
import java.net.InetAddress
import java.util.Optional

/** The [Interface] section's values, collected line by line before ConfigImpl takes them. */
class ConfigBuilder {
    val addresses = LinkedHashSet<SubnetEntry>()
    val dnsServers = LinkedHashSet<InetAddress>()
    val dnsHostnames = LinkedHashSet<String>()
    val includedApplications = LinkedHashSet<String>()
    val excludedApplications = LinkedHashSet<String>()
    var privateKey: n_2? = null
    var listenPort: Optional<Int>? = Optional.empty()
    var mtu: Optional<Int>? = Optional.empty()
    var jc: Optional<Int>? = Optional.empty()
    var jmin: Optional<Int>? = Optional.empty()
    var jmax: Optional<Int>? = Optional.empty()
    var s1: Optional<Int>? = Optional.empty()
    var s2: Optional<Int>? = Optional.empty()
    var s3: Optional<Int>? = Optional.empty()
    var s4: Optional<Int>? = Optional.empty()
    var h1: Optional<String>? = Optional.empty()
    var h2: Optional<String>? = Optional.empty()
    var h3: Optional<String>? = Optional.empty()
    var h4: Optional<String>? = Optional.empty()
    var i1: Optional<String>? = Optional.empty()
    var i2: Optional<String>? = Optional.empty()
    var i3: Optional<String>? = Optional.empty()
    var i4: Optional<String>? = Optional.empty()
    var i5: Optional<String>? = Optional.empty()
}
