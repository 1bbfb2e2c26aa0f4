// Stand-in for shadowsocks-android's access control lists (no registry here serves it; R8 merged
// its lambdas into the app): only the step the app's merged lambda calls.
package com.github.shadowsocks.acl

import java.net.URL

object Acl {
    /** The name a list fetched from [url] is kept under: the last part of its path. */
    @JvmStatic
    fun a(url: URL): String = url.path.substringAfterLast('/')
}
