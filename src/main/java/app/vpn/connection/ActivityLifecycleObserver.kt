package app.vpn.connection

import androidx.lifecycle.B_2
import androidx.lifecycle.g_2

    class ActivityLifecycleObserver(
        private val activity: VpnActivityController
    ): g_2 {
        override fun b(owner: B_2) {
            super.b(owner)
            activity.onResumed()
        }
        override fun onDestroy(owner: B_2) {
            activity.getViewModel().clearJobs()
            // unregisterReceiver throws IllegalArgumentException if statusReceiver is not
            // registered.
            activity.context.unregisterReceiver(activity.statusReceiver)
        }
    }
