package insets

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

/** Pads a sheet's bottom by the keyboard or the navigation bar, so its fields stay in view. */
class InsetsListener(private val kind: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val compat = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
        val bottom = compat.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return insets
    }
}
