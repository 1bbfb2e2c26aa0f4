// Stand-in for strongSwan's VPN service (no registry here serves it): it checks the profile as
// charon must before it can connect; the tunnel itself is the device stand-in's.
package org.strongswan.android.logic

import android.content.Context
import android.content.Intent
import org.strongswan.android.data.VpnProfile
import vpndevice.DeviceTunnel

/** The IKEv2 engine's service. */
class CharonVpnService : android.net.VpnService() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == DISCONNECT_ACTION) c(this)
        return START_NOT_STICKY
    }

    companion object {
        const val DISCONNECT_ACTION = "org.strongswan.android.CharonVpnService.DISCONNECT"

        /** Whether the IKEv2 tunnel is up. */
        @JvmStatic
        fun isIkeV2Connected() = DeviceTunnel.isUp("ikev2")

        /**
         * Connects with [profile]; a profile without a gateway, account or server identity fails.
         */
        @JvmStatic
        fun connect(context: Context, profile: VpnProfile) {
            DeviceTunnel.connecting(context, "ikev2")
            if (listOf(profile.gateway, profile.username, profile.password, profile.remoteId).any { it.isEmpty() }) DeviceTunnel.failed()
            else DeviceTunnel.up(context, "ikev2", profile.gateway)
        }

        /** The service's disconnect step: the IKEv2 tunnel goes down and the service stops. */
        @JvmStatic
        fun c(service: CharonVpnService): Any? {
            if (DeviceTunnel.engine == "ikev2") DeviceTunnel.down()
            service.stopSelf()
            return null
        }
    }
}
