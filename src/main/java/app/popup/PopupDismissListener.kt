package app.popup

import android.widget.PopupWindow

/** Runs [onDismissed] (removing the dimming overlay) when the info popup closes. */
class PopupDismissListener(private val onDismissed: () -> Any?) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        onDismissed()
    }
}
