package presenters

import android.widget.Toast
import androidx.fragment.app.FragmentActivity

/** Shows a message as a short toast. */
object ToastPresenter {
    fun show(activity: FragmentActivity, text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
