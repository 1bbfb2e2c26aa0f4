// Stand-in for shadowsocks-android's core (no registry here serves it): it checks the profile as
// the shadowsocks client must before it can connect; the tunnel itself is the device stand-in's.
package com.github.shadowsocks

import android.app.Application
import com.github.shadowsocks.database.Profile
import kotlin.reflect.KClass
import vpndevice.DeviceTunnel

/** Starts and stops the shadowsocks connection. */
object Core {
    /** The AEAD ciphers shadowsocks offers. */
    private val methods = setOf(
        "aes-128-gcm", "aes-192-gcm", "aes-256-gcm", "chacha20-ietf-poly1305", "xchacha20-ietf-poly1305",
        "2022-blake3-aes-128-gcm", "2022-blake3-aes-256-gcm", "2022-blake3-chacha20-poly1305"
    )
    lateinit var app: Application
        private set
    fun init(app: Application, configureClass: KClass<*>) {
        this.app = app
    }

    /** Connects to [profile]; no host, a bad port, no password or an unknown cipher fails. */
    fun startService(profile: Profile) {
        DeviceTunnel.connecting(app, "shadowsocks")
        if (profile.host.isEmpty() || profile.remotePort !in 1..65535 || profile.password.isEmpty() || profile.method.lowercase() !in methods) DeviceTunnel.failed()
        else DeviceTunnel.up(app, "shadowsocks", profile.host)
    }

    fun stopService() {
        if (DeviceTunnel.engine == "shadowsocks") DeviceTunnel.down()
    }
}
