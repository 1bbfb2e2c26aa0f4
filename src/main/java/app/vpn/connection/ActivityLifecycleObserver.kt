/*
 * Forwards the host lifecycle to the VPN controller: resume runs its resume handling, and destroy
 * cancels view-model jobs and unregisters the controller's receiver.
 */
package app.vpn.connection

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ActivityLifecycleObserver(
    private val activity: VpnActivityController
): DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        activity.onResumed()
    }
    override fun onDestroy(owner: LifecycleOwner) {
        activity.viewModel.clearJobs()
        activity.context.unregisterReceiver(activity.receiver)
    }
}
