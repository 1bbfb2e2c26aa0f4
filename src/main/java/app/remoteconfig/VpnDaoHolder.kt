package app.remoteconfig

import app.data.ServersDatabase
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.VPNDatabase

/**
 * Holds the DAO obtained from the VPN database.
 */
class VpnDaoHolder(vpnDB: VPNDatabase) {
    /**
     * Fetched once at construction and reused for the holder's lifetime.
     */
    val dao: ServersDatabase = vpnDB.serversDao()
}
