package presenters

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/** Shows a message in a plain dialog with an OK button. */
object DialogPresenter {
    fun show(activity: FragmentActivity, text: String) {
        AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show()
    }
}
