// Stand-in for the device side of the VPN engines (OpenVPN, WireGuard/AmneziaWG, strongSwan,
// shadowsocks), which no registry here serves and no host here can run: no tunnel is opened and no
// traffic flows. An engine whose config was accepted is up; the device then reports what the engines'
// services report: the state by the "connectionState" broadcast and, each second while up, the
// session time and the byte rates (nothing flows, so they stay 0) by the "connectionStats" broadcast.
package vpndevice

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import java.util.Locale

/** The one tunnel of the device and the engine that holds it. */
object DeviceTunnel {
    /** The engine that is connecting or up ("openvpn", "wireguard", "ikev2", "shadowsocks"), or null. */
    var engine: String? = null
        private set
    private var up = false
    private var since = 0L
    private var context: Context? = null
    /** Bytes received and sent through the tunnel: none, as no tunnel is opened. */
    private val bytesIn = 0L
    private val bytesOut = 0L
    private var lastIn = 0L
    private var lastOut = 0L
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val tick = object : Runnable {
        override fun run() {
            val app = context ?: return
            val seconds = (SystemClock.elapsedRealtime() - since) / 1000
            val timer = String.format(Locale.US, "%02d : %02d : %02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            // OpenVPN's own session timers report its time.
            app.sendBroadcast(Intent("connectionStats").setPackage(app.packageName).apply { if (engine != "openvpn") putExtra("timer", timer) }
                .putExtra("upSpeed", OpenVPNService.humanReadableByteCount(bytesOut - lastOut, true, app.resources))
                .putExtra("downSpeed", OpenVPNService.humanReadableByteCount(bytesIn - lastIn, true, app.resources)))
            if (engine == "openvpn") VpnStatus.updateByteCount(bytesIn, bytesOut)
            lastIn = bytesIn
            lastOut = bytesOut
            handler.postDelayed(this, 1000)
        }
    }

    /** [engine] starts to connect; whatever held the tunnel before lets it go. */
    fun connecting(context: Context, engine: String) {
        handler.removeCallbacks(tick)
        this.context = context.applicationContext
        this.engine = engine
        up = false
        send("CONNECTING")
    }

    /** [engine] accepted its config: the tunnel to [address] is up. */
    fun up(context: Context, engine: String, address: String) {
        connecting(context, engine)
        up = true
        since = SystemClock.elapsedRealtime()
        // The backend stand-in's location lookup answers for the server while the tunnel is up.
        System.setProperty("vpn.tunnel.address", address)
        send("CONNECTED")
        handler.postDelayed(tick, 1000)
    }

    /** The connecting engine could not use its config. */
    fun failed() {
        if (engine == null) return
        down()
        send("FAILED")
    }

    /** Whatever engine holds the tunnel lets it go. */
    fun down() {
        if (engine == null) return
        engine = null
        up = false
        handler.removeCallbacks(tick)
        System.clearProperty("vpn.tunnel.address")
        send("DISCONNECTED")
    }

    fun isUp(engine: String) = up && this.engine == engine

    private fun send(state: String) {
        val app = context ?: return
        app.sendBroadcast(Intent("connectionState").setPackage(app.packageName).putExtra("state", state))
    }
}
