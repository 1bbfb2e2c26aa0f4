/*
 * Builds and shows a non-cancelable disconnect confirmation dialog over the fragment's activity.
 * The dialog_disconnect layout is inflated and its required views are checked. The dialog window
 * is then sized to 85% of the screen width, centred and dimmed. The cancel text gets a
 * DialogAction built from the dialog. The disconnect text hands ConnectionSuccessActions kind 14
 * and the dialog to a CallbackDispatcher.
 */
package app.connectionsuccess

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.R
import app.ui.account.CallbackDispatcher
import app.databinding.TextItemBinding
import app.dialogs.setDialogDismissListener
import app.tree.ForwardingCallback
import dialogactions.DialogAction as DismissDialogListener
import com.bumptech.glide.ViewExtensions
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment

suspend fun disconnectDialogCoroutine(fragment: ConnectionSuccessFragment) {
    // Returns without showing anything when the fragment is detached.
    val activity = fragment.activity ?: return
    val positiveAction = ConnectionSuccessActions(fragment, 14)

    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

    val view = LayoutInflater.from(activity).inflate(R.layout.dialog_disconnect, null, false)

    // Looks up a required child view, failing with the missing view's resource name
    fun <T : View> findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // The guideline and txtMessage lookups keep no result; they only make inflation fail fast if
    // the layout lacks those views.
    findRequiredView<Guideline>(R.id.centerGuide)
    val layout = view as ConstraintLayout
    val txtCancel = findRequiredView<MaterialTextView>(R.id.txtCancel)
    val txtDisconnect = findRequiredView<MaterialTextView>(R.id.txtDisconnect)
    findRequiredView<MaterialTextView>(R.id.txtMessage)
    val dialogBinding = TextItemBinding(layout, txtCancel, txtDisconnect, 1)
    // Back presses and outside taps do not close the dialog, so closing is left to the click
    // handlers set below.
    dialog.setCancelable(false)
    dialog.setContentView(layout)

    // Dialog Window Styling
    val window = dialog.window
    if (window != null) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // For example, a 1080 px wide screen gives a 918 px dialog; the height wraps its content.
        val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)

        val params = window.attributes
        params?.apply {
            dimAmount = 0.75f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
        // The edited attributes are assigned back so that the dim amount and the flag take effect.
        window.attributes = params

        window.setWindowAnimations(R.style.AboutDialogStyle)
    }

    // Listeners
    dialog.setDialogDismissListener(ForwardingCallback(21))
    ViewExtensions.setOnClick(txtCancel, DismissDialogListener(dialog, 0))
    ViewExtensions.setOnClick(txtDisconnect, CallbackDispatcher(24, positiveAction, dialog))

    dialog.show()
}
