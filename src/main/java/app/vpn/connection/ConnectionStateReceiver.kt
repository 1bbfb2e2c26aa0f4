/*
 * Turns the "connectionState" and "connectionStats" broadcasts into controller calls. State
 * strings are stored raw in VpnState.state and mapped to a ConnectionStatus before being
 * forwarded. Stats pass their speeds to onStats and an optional timer straight to the view model.
 */
package app.vpn.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.vpn.common.VpnState
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionTime
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.Stats

class ConnectionStateReceiver(private val controller: VpnConnectionController) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (intent.action == "connectionState") {
            val status = intent.getStringExtra("state") ?: ""
            // The raw value is stored before mapping, so unrecognised strings and the empty
            // fallback still land in VpnState.state.
            VpnState.state = status
            // DISABLED and DISCONNECTED both map to DISCONNECTED, and FAILED maps to ERROR.
            val connectionStatus = when (status) {
                "CONNECTED" -> ConnectionStatus.CONNECTED
                "CONNECTING" -> ConnectionStatus.CONNECTING
                "RETRYING" -> ConnectionStatus.Retrying
                "DISCONNECTED" -> ConnectionStatus.DISCONNECTED
                "DISABLED" -> ConnectionStatus.DISCONNECTED
                "UNREACHABLE" -> ConnectionStatus.UNREACHABLE
                "FAILED" -> ConnectionStatus.ERROR
                else -> ConnectionStatus.UNKNOWN
            }
            // UNKNOWN is not forwarded, so an unrecognised or missing state never reaches the
            // controller.
            if (connectionStatus != ConnectionStatus.UNKNOWN)
                controller.onConnectionStatus(connectionStatus)
        } else if (intent.action == "connectionStats") {
            val timerTime = intent.getStringExtra("timer")
            // Missing speeds are sent as "0 b/s" rather than skipping the update.
            val upSpeed = intent.getStringExtra("upSpeed") ?: "0 b/s"
            val downSpeed = intent.getStringExtra("downSpeed") ?: "0 b/s"

            controller.onStats(Stats(upSpeed, downSpeed))
            if (timerTime != null) {
                // The timer bypasses onStats and needs the controller to be a
                // VpnActivityController for the cast below.
                val connectionTime = ConnectionTime(timerTime)
                (controller as VpnActivityController).viewModel.connectionTimeState
                    .value = connectionTime
            }
        }
    }
}
