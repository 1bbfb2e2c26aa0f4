// Stand-in for ics-openvpn's VPN service (no registry here serves it): the members the app calls; the
// tunnel itself is the device stand-in's.
package de.blinkt.openvpn.core

import android.content.Context
import android.content.res.Resources
import android.net.VpnService
import android.os.Handler
import holder.CountDownHolder
import java.util.Locale
import session.ReconnectTimer
import vpndevice.DeviceTunnel

/** The OpenVPN engine's service. */
class OpenVPNService : VpnService() {
    /** Handler of the pending connection steps, if any. */
    @JvmField
    var b: Handler? = null

    /** The premium session's timer, while one runs. */
    @JvmField
    var e: ReconnectTimer? = null

    /** The device starts the service on [context]. */
    fun attach(context: Context) = attachBaseContext(context.applicationContext)

    companion object {
        /** The free session's countdown, while one runs. */
        @JvmStatic
        var M: CountDownHolder? = null

        /** Whether the OpenVPN tunnel is up. */
        @JvmStatic
        val K: Boolean
            get() = DeviceTunnel.isUp("openvpn")

        /**
         * [bytes] as text: a byte count ("1.5 MiB"), or with [speed] a rate in bits per second
         * ("12.0 kb/s").
         */
        @JvmStatic
        fun humanReadableByteCount(bytes: Long, speed: Boolean, res: Resources): String {
            val value = if (speed) bytes * 8 else bytes
            val unit = if (speed) 1000 else 1024
            if (value < unit) return if (speed) "$value b/s" else "$value B"
            var exp = 0
            var scaled = value.toDouble()
            while (scaled >= unit && exp < 4) {
                scaled /= unit
                exp++
            }
            val prefix = "kMGT"[exp - 1]
            return if (speed) String.format(Locale.getDefault(), "%.1f %sb/s", scaled, prefix)
            else String.format(Locale.getDefault(), "%.1f %siB", scaled, prefix.uppercaseChar())
        }
    }
}
