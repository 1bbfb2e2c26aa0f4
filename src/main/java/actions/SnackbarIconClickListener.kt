package actions

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** The snackbar's done icon: closes the snackbar and runs onClick. */
class SnackbarIconClickListener(private val onClick: () -> Unit, private val snackbar: Snackbar) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        snackbar.dismiss()
        onClick()
    }
}
