// Stand-in for the InMobi SDK entry point (com.inmobi.sdk), which no registry serves.
package com.inmobi.sdk

fun interface SdkInitializationListener {
    fun onInitializationComplete(error: Error?)
}

object InMobiSdk {
    /** Reports initialisation to [listener]: done, with no error. */
    @JvmStatic fun b(listener: SdkInitializationListener, accountId: String) = listener.onInitializationComplete(null)
}
