/*
 * Decides whether to open the connection report screen from the home screen, and installs an
 * in-app update once its download finishes. The report opens only when a saved report marker
 * exists, no connection is up or starting, and reports are enabled. It also needs either a report
 * raised from inside the app or a stored stop time that passes RetryState.isDayOld. Before
 * navigating, the code clears the marker and the in-app flag so the report opens only once.
 */
package app.connect

import android.os.Bundle
import androidx.core.content.edit
import app.state.AppState
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.RetryState
import com.bumptech.glide.AppPreferences
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/** Follows the home screen's in-app update: once downloaded, it is installed. */
class UpdateInstallListener(private val fragment: ConnectFragment) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) fragment.appUpdateManager?.completeUpdate()
    }
}

fun ConnectFragment.checkConnectionReport() {
    // A value of -1 means no report is pending; the !! throws if the preferences are not yet set
    // up.
    val savedReport = AppPreferences.prefs?.getInt("connection_report", -1)!!

    if (savedReport != -1 && !VpnStateHelper.isConnected() && !VpnStateHelper.isConnecting() && AppState.reportEnabled) {
        val fromApp = AppState.reportFromInsideApp

        // Skip time check if report was triggered from inside the app
        val shouldShow = fromApp || !RetryState.isDayOld(AppPreferences.prefs?.getLong("connection_stop_time", 0L)!!)

        if (shouldShow) {
            // Reset before navigating, so a later call finds -1 and does not open the report
            // again.
            AppPreferences.prefs!!.edit { putInt("connection_report", -1) }

            AppState.reportFromInsideApp = false
            // This runs in a coroutine, so DISCONNECTED, with connectedState set to false, may
            // land after the navigation below.
            viewModel.emitStatus(ConnectionStatus.DISCONNECTED)

            val bundle = Bundle().apply {
                // Tells the report screen where the report was triggered from.
                putBoolean("SHOW_REPORT_FROM_INSIDE_APP", fromApp)
            }
            ViewExtensions.navigate(this, R.id.connectionReportFragment, bundle)
        }
    }
}
