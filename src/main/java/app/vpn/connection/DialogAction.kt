/*
 * Runs one of two dialog button actions chosen by kind: 0 opens this app's system details page in
 * settings, and any other value accepts the missing notification permission and carries on with
 * the VPN start.
 */
package app.vpn.connection

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.state.AppState
import app.utils.ViewUtils

class DialogAction(
    private val owner: VpnActivityController,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", owner.activity.packageName, null)
                }
                // The shared flag is set before the settings screen is launched, so it is already
                // raised when the activity later resumes.
                AppState.ignoreResume = true
                owner.extraLauncher.launch(intent)
            }

            else -> {
                // Marks the prompt as handled before continuing through onVpnPrepared.
                AppState.notificationPromptShown = true
                ViewUtils.showMessage(owner.activity, owner.activity.getString(R.string.notification_permission_not_granted))
                owner.onVpnPrepared()
            }
        }
    }
}
