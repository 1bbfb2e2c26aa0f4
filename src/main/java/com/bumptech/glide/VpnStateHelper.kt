package com.bumptech.glide

import android.util.Log
import android.view.Window
import androidx.core.view.WindowCompat
import app.vpn.common.VpnState

/**
 * The app's VPN state checks and window/log helpers (not Glide's). The state itself is kept by
 * VpnState, which follows the VPN engines.
 */
object VpnStateHelper {
    /** A tunnel is connected. */
    fun isConnected(): Boolean = VpnState.isConnected()

    /** A tunnel is being set up. */
    fun isConnecting(): Boolean = VpnState.isConnecting()

    /** Logs the screen or step that is starting its work. */
    fun logStart(tag: String?) {
        Log.d("VPNApp", "start: $tag")
    }

    /** Lays the content out behind the system bars when edgeToEdge is true. */
    fun setEdgeToEdge(window: Window, edgeToEdge: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !edgeToEdge)
    }
}
