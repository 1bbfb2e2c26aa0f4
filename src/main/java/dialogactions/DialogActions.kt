package dialogactions

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.state.AppState
import app.ui.handler.SwitchLambda
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.CountryModel
import kotlinx.coroutines.delay

/** Closes dialog; kept as AppState.currentDialogAction for the dialog open now. */
class DialogAction(private val dialog: Dialog, private val kind: Int) : () -> Unit {
    override fun invoke() = dialog.dismiss()
}

/** Closes sheet (its cancel and close buttons, and AppState.currentDialogAction). */
class SheetAction(private val sheet: BottomSheetDialog, private val kind: Int) : () -> Unit {
    override fun invoke() = sheet.dismiss()
}

/** On dismissal forgets the current dialog, then runs onDismissed. */
class DismissCallbackListener(private val kind: Int, private val onDismissed: () -> Unit) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        AppState.currentDialogAction = null
        onDismissed()
    }
}

/** A dialog button: closes dialog, then runs action. */
class DialogCallbackAction(private val dialog: Dialog, private val action: () -> Unit, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        action()
    }
}

/**
 * A dialog button that needs the activity: kinds 1 (retry) and 3 (rate) close the dialog and run
 * action; the location kind lists locations and puts the chosen one into the request sheet.
 */
class ActivityDialogAction private constructor(
    private val activity: FragmentActivity,
    private val dialog: Dialog?,
    private val action: (() -> Unit)?,
    private val binding: Any?,
    private val kind: Int,
    private val locations: List<*>,
    private val selectedLocation: Any?,
) : () -> Unit {
    constructor(activity: FragmentActivity, dialog: Dialog, action: () -> Unit, binding: Any?, kind: Int) :
        this(activity, dialog, action, binding, kind, emptyList<Any>(), null)

    constructor(activity: FragmentActivity, locations: List<*>, selectedLocation: Any?, binding: Any?) :
        this(activity, null, null, binding, 0, locations, selectedLocation)

    override fun invoke() {
        if (dialog != null) {
            dialog.dismiss()
            action?.invoke()
            return
        }
        val countries = locations.filterIsInstance<CountryModel>()
        AlertDialog.Builder(activity)
            .setItems(countries.map { it.name }.toTypedArray()) { _, index ->
                SwitchLambda(13, selectedLocation, binding).invoke(countries[index])
            }
            .show()
    }
}

/** Waits before the Got it button of the dialog starts to answer. */
class GotItDialogTask(
    private val onResult: (Any?) -> Unit,
    private val dialog: Dialog,
    private val continuation: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? {
        delay(1500)
        return Unit
    }
}
