// Stand-in for ics-openvpn's profile list (no registry here serves it; R8 renamed it into the app):
// the saved profiles, and the temporary one kept apart.
package vpncore

import de.blinkt.openvpn.VpnProfile

class VpnListStore {
    var profiles = HashMap<String, VpnProfile>()

    companion object {
        @JvmStatic
        var tempProfile: VpnProfile? = null
    }
}
