package com.bumptech.glide

import android.util.Log
import android.view.Window
import androidx.core.view.WindowCompat
import app.vpn.common.VpnState

/**
 * The app's VPN state checks and window/log helpers (not Glide's). The state itself is kept by
 * VpnState, which follows the VPN engines.
 */
object c_2 {
    /** A tunnel is connected. */
    fun z(): Boolean = VpnState.isConnected()

    /** A tunnel is being set up. */
    fun y(): Boolean = VpnState.isConnecting()

    /** Logs the screen or step that is starting its work. */
    fun A(tag: String?) {
        Log.d("VPNApp", "start: $tag")
    }

    /** Lays the content out behind the system bars when edgeToEdge is true. */
    fun V(window: Window, edgeToEdge: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !edgeToEdge)
    }
}
