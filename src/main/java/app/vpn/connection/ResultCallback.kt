/*
 * Handles the results of the controller's activity-result launchers and sends each outcome toward
 * starting the VPN or reporting that it stopped. A granted VPN permission starts the VPN. A denied
 * one shows a message and sets the status to DISCONNECTED. Notification results and returns from
 * settings both end in onVpnPrepared or showPermissionDialog, and a stored counter and timestamp
 * limit how often the dialog appears.
 */
package app.vpn.connection

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.bumptech.glide.RetryState
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import app.state.AppState
import app.utils.ViewUtils

    // kind 0: VPN permission result, kind 1: notification permission result, else: settings screen returned
    class ResultCallback(private val owner: VpnActivityController, private val kind: Int) : ActivityResultCallback<Any?> {
        override fun onActivityResult(result: Any?) {
            when (kind) {
                0 -> {
                    // The flag is raised whether the permission was granted or denied.
                    AppState.ignoreResume = true
                    // The result must be a Boolean, and any other value fails this cast.
                    if (result as Boolean) {
                        owner.startVpn()
                    } else {
                        val activity = owner.activity
                        ViewUtils.showMessage(activity, activity.getString(R.string.permission_denied_unable_connect))
                        owner.viewModel.updateStatus(ConnectionStatus.DISCONNECTED)
                    }
                }

                1 -> {
                    if (result as Boolean) {
                        owner.onVpnPrepared()
                    } else {
                        // Earlier denials are counted under notification_dialog. For example, the
                        // first two denials read 0 and then 1 and only show a message, while the
                        // third reads 2 and opens the dialog instead.
                        val prompts = AppPreferences.prefs?.getInt("notification_dialog", 0)!!
                        if (prompts >= 2) {
                            owner.showPermissionDialog()
                        } else {
                            // Stores the count plus one, so 1 becomes 2. The dialog branch leaves
                            // the counter unchanged.
                            val current = AppPreferences.prefs?.getInt("notification_dialog", 0)!!
                            AppPreferences.prefs!!.edit { putInt("notification_dialog", current + 1) }
                            AppState.notificationPromptShown = true
                            val activity = owner.activity
                            ViewUtils.showMessage(activity, activity.getString(R.string.notification_permission_not_granted))
                            owner.onVpnPrepared()
                        }
                    }
                }

                else -> {
                    val activity = owner.activity
                    // Only Android 13 (TIRAMISU) and later ask for notification permission at
                    // runtime, so older versions and granted cases go straight to onVpnPrepared.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                            activity,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // When RetryState allows asking, the current time is saved under
                        // last_notification_time before the dialog opens. Otherwise the flow
                        // continues without asking.
                        if (RetryState.canAskNotificationPermission()) {
                            val now = System.currentTimeMillis()
                            AppPreferences.prefs!!.edit {
                                putLong("last_notification_time", now)
                                apply()
                            }
                            owner.showPermissionDialog()
                        } else {
                            owner.onVpnPrepared()
                        }
                    } else {
                        owner.onVpnPrepared()
                    }
                }
            }
        }
    }
