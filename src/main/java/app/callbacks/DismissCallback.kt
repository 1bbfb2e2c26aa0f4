package app.callbacks

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

/**
 * The cancel button of the account screen's confirm dialogs ([kind] 2 delete account, 3 sign out,
 * 4 remove a device): closes [dialog] while [activity] is still alive, then runs [onCancel].
 */
class DismissCallback(
    private val dialog: Dialog,
    private val activity: FragmentActivity,
    private val onCancel: () -> Unit,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) dialog.dismiss()
        onCancel()
    }
}
