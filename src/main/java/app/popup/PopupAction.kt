package app.popup

import android.widget.PopupWindow

/** Closes the split tunnel info popup ([kind] 1: its OK text; 0: the action kept in AppState). */
class PopupAction(private val window: PopupWindow, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = window.dismiss()
}
