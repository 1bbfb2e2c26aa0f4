// Stand-in for a shadowsocks-android callback type (no registry here serves it; R8 renamed it): gets
// the value of a task that succeeded.
package com.github.shadowsocks

fun interface SuccessCallback {
    operator fun invoke(value: Any?)
}
