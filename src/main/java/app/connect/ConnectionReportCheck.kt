package app.connect

import android.os.Bundle
import androidx.core.content.edit
import app.state.AppState
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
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
    // -1 marks no pending report.
    val savedReport = f_2.c?.getInt("connection_report", -1)!!

    if (savedReport != -1 && !c_2.z() && !c_2.y() && AppState.reportEnabled) {
        val fromApp = AppState.reportFromInsideApp

        // Skip time check if report was triggered from inside the app
        val shouldShow = fromApp || !e_2.w(f_2.c?.getLong("connection_stop_time", 0L)!!)

        if (shouldShow) {
            // Reset to -1 before navigating so each saved report is shown once.
            f_2.c!!.edit { putInt("connection_report", -1) }

            // Cleared so the next report goes through the stop-time check again.
            AppState.reportFromInsideApp = false
            // Publishes DISCONNECTED, which also clears connectedState, before opening the report
            // screen.
            viewModel.emitStatus(ConnectionStatus.DISCONNECTED)

            val bundle = Bundle().apply {
                putBoolean("SHOW_REPORT_FROM_INSIDE_APP", fromApp)
            }
            d_2.y(this, R.id.connectionReportFragment, bundle)
        }
    }
}
