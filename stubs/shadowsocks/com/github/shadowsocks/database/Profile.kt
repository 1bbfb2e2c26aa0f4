// Stand-in for shadowsocks-android's profile (no registry here serves it): one shadowsocks server.
package com.github.shadowsocks.database

/** A shadowsocks server: [host], [remotePort], [password] and the cipher [method]. */
class Profile(val host: String, val remotePort: Int, val password: String, val method: String)
