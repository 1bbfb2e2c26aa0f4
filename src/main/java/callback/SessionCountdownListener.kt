package callback

import android.content.Intent
import app.vpn.openvpn.OpenVpnBridge
import com.bumptech.glide.AppPreferences
import de.blinkt.openvpn.core.OpenVPNService
import vpncore.timerText

/**
 * Hears the free session's countdown on the OpenVPN [service]: each tick stores the time left
 * (count_down_start_val, where the next session and the reward time start from) and shows it as
 * the session time; at the end the time left is 0 and the connection stops.
 */
class SessionCountdownListener(private val service: OpenVPNService) {
    fun onTick(millisLeft: Long) {
        AppPreferences.setCountDownStartValue(millisLeft)
        service.sendBroadcast(Intent("connectionStats").setPackage(service.packageName).putExtra("timer", timerText(millisLeft)))
    }

    fun onFinish() {
        AppPreferences.setCountDownStartValue(0L)
        OpenVpnBridge.disconnect()
    }
}
