// Stand-in for ics-openvpn's start and stop calls (no registry here serves it; R8 renamed them into
// the app): the config is read for real, the tunnel is the device stand-in's.
package app.vpn.openvpn

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.background.task.TaskRunnable
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ConnectionLevel
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import vpndevice.DeviceTunnel

/** Starts and stops the OpenVPN connection. */
object OpenVpnBridge {
    /** The OpenVPN service while connected. */
    private var service: OpenVPNService? = null

    /**
     * Connects with the OpenVPN [config] text and the account's [username] and [password]. A config
     * without a server, or that asks for credentials that are missing, fails the connection.
     */
    fun connect(context: Context, config: String, username: String, password: String) {
        DeviceTunnel.connecting(context, "openvpn")
        val profile = try {
            ConfigParser().parseConfig(config).apply { this.username = username; this.password = password }
        } catch (e: ConfigParser.ConfigParseError) {
            DeviceTunnel.failed()
            return
        }
        if (profile.checkProfile() != null) {
            DeviceTunnel.failed()
            return
        }
        DeviceTunnel.up(context, "openvpn", profile.serverName)
        // The app's step of the service once connected (R8 merged it into TaskRunnable): status,
        // session timers and the CONNECTED broadcast.
        val running = OpenVPNService().apply { attach(context) }
        service = running
        Handler(Looper.getMainLooper()).post(TaskRunnable(2, running, Intent("connectionState").putExtra("state", "CONNECTED")))
    }

    /** Stops the OpenVPN connection, if one is up or connecting. */
    fun disconnect() {
        VpnStatus.status = ConnectionLevel.NOT_CONNECTED
        OpenVPNService.M?.countDownTimer?.cancel()
        OpenVPNService.M = null
        service?.e?.running = false
        service = null
        if (DeviceTunnel.engine == "openvpn") DeviceTunnel.down()
    }
}
