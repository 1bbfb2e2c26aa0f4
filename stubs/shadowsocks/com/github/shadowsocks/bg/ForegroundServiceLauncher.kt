// Stand-in for shadowsocks-android's service launcher (no registry here serves it; R8 merged its
// lambdas into the app): only the step the app's merged lambda calls.
package com.github.shadowsocks.bg

import android.content.Intent

object ForegroundServiceLauncher {
    /** The service class that [intent] starts, or null when it names none. */
    @JvmStatic
    fun a(intent: Intent): String? = intent.component?.className
}
