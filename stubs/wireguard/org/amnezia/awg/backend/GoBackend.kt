// Stand-in for the AmneziaWG (WireGuard) Go backend (no registry here serves it): it checks the
// parsed config as a backend must before it can bring a tunnel up; the tunnel itself is the device
// stand-in's.
package org.amnezia.awg.backend

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.vpn.config.ParsedConfig
import kb.f_2
import vpndevice.DeviceTunnel

/** Brings WireGuard and AmneziaWG tunnels up and down. */
class GoBackend(private val context: Context) {

    /**
     * Sets [tunnel] to [state] with [config] and returns the state reached. UP needs a config with
     * an address and at least one peer, each with an endpoint; else it throws and nothing comes up.
     */
    fun a(tunnel: Tunnel, state: f_2, config: ParsedConfig?): f_2 {
        if (state == f_2.DOWN) {
            if (DeviceTunnel.engine == "wireguard") DeviceTunnel.down()
            return f_2.DOWN
        }
        requireNotNull(config) { "No config for ${tunnel.tunnelName}" }
        require(config.config.addresses.isNotEmpty()) { "No address for ${tunnel.tunnelName}" }
        require(config.peers.isNotEmpty() && config.peers.all { it.endpoint != null }) { "No peer endpoint for ${tunnel.tunnelName}" }
        DeviceTunnel.up(context, "wireguard", config.peers[0].endpoint!!.substringBeforeLast(':').trim('[', ']'))
        return f_2.UP
    }

    /** The backend's VPN service. */
    class VpnService : android.net.VpnService() {

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            if (intent?.action == "disconnect_vpn") g()
            return START_NOT_STICKY
        }

        /** Opens the app, for the service's notifications. */
        fun b(): PendingIntent = PendingIntent.getActivity(
            this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE
        )

        /** Takes the tunnel down and stops the service. */
        fun g() {
            if (DeviceTunnel.engine == "wireguard") DeviceTunnel.down()
            stopSelf()
        }

        companion object {
            /** Whether a WireGuard or AmneziaWG tunnel is up. */
            @JvmStatic
            val k: Boolean
                get() = DeviceTunnel.isUp("wireguard")
        }
    }
}
