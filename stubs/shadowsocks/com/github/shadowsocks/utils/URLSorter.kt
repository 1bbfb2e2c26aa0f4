// Stand-in for shadowsocks-android's URL ordering (no registry here serves it; R8 merged its
// lambdas into the app): the keys URLs are sorted by, in turn.
package com.github.shadowsocks.utils

import java.net.URL

object URLSorter {
    @JvmStatic
    fun a(url: URL): String = url.protocol

    @JvmStatic
    fun b(url: URL): String = url.host

    @JvmStatic
    fun c(url: URL): Int = url.port

    @JvmStatic
    fun d(url: URL): String = url.file
}
