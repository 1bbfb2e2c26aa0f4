package app.connect

import androidx.fragment.app.FragmentActivity
import app.state.AppState
import com.github.shadowsocks.SuccessCallback
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/**
 * The home screen's confirmations. With a value (kind 0): the in-app update check's answer; an
 * available update starts the flexible update flow, whose result comes back to the fragment as
 * request 100. Without one: a confirmed gift dialog opens the gift.
 */
class ConfirmCallback(
    private val fragment: ConnectFragment,
    private val activity: FragmentActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : SuccessCallback, () -> Unit {

    override fun invoke(value: Any?) {
        val info = value as AppUpdateInfo
        if (!activity.isFinishing && !AppState.isUpdateInProgress &&
            info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            AppState.isUpdateInProgress = true
            fragment.appUpdateManager?.startUpdateFlowForResult(
                info, AppUpdateType.FLEXIBLE, IntentSenderForResultStarter(fragment::startIntentSenderForResult), 100
            )
        }
    }

    override fun invoke() = fragment.adWatchedGiftBox()
}
