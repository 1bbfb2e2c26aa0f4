package app.ui.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.databinding.AccountBinding
import androidx.viewbinding.ViewBindings

/**
 * Builds the account binding by inflating the layout and requiring every listed child view. It
 * throws on the first one that is missing.
 */
object AccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AccountBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccountBinding {
        // The view is always inflated unattached and is added by hand only when attachToParent is
        // true. In that case parent must be non-null, or `!!` throws.
        val view = inflater.inflate(2131558428, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Id of the view being looked up; reported when a required view is missing
        var id = 2131361932
        // id is set before each lookup, so after return@run it holds the view that was missing.
        // Lookups whose results go unused still fail inflation when their view is absent.
        run {
            val imageButton = ViewBindings.findChildViewById<View>(view, 2131361932) as ImageButton? ?: return@run
            id = 2131361981
            val firstButton = ViewBindings.findChildViewById<View>(view, 2131361981) as MaterialButton? ?: return@run
            id = 2131362006
            val secondButton = ViewBindings.findChildViewById<View>(view, 2131362006) as MaterialButton? ?: return@run
            id = 2131362011
            val thirdButton = ViewBindings.findChildViewById<View>(view, 2131362011) as MaterialButton? ?: return@run
            id = 2131362076
            ViewBindings.findChildViewById<View>(view, 2131362076) as ConstraintLayout? ?: return@run
            id = 2131362077
            ViewBindings.findChildViewById<View>(view, 2131362077) as ConstraintLayout? ?: return@run
            id = 2131362082
            val upgradeLayout = ViewBindings.findChildViewById<View>(view, 2131362082) as ConstraintLayout? ?: return@run
            id = 2131362116
            val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362116) as RecyclerView? ?: return@run
            id = 2131362293
            ViewBindings.findChildViewById<View>(view, 2131362293) as AppCompatImageView? ?: return@run
            id = 2131362305
            val appCompatImageView = ViewBindings.findChildViewById<View>(view, 2131362305) as AppCompatImageView? ?: return@run
            id = 2131362333
            val imageView = ViewBindings.findChildViewById<View>(view, 2131362333) as ImageView? ?: return@run
            id = 2131362424
            val firstLayout = ViewBindings.findChildViewById<View>(view, 2131362424) as ConstraintLayout? ?: return@run
            id = 2131362425
            val secondLayout = ViewBindings.findChildViewById<View>(view, 2131362425) as ConstraintLayout? ?: return@run
            id = 2131362426
            ViewBindings.findChildViewById<View>(view, 2131362426) as ProgressBar? ?: return@run
            id = 2131363070
            val plainView = ViewBindings.findChildViewById<View>(view, 2131363070) as View? ?: return@run
            id = 2131363144
            val textView = ViewBindings.findChildViewById<View>(view, 2131363144) as TextView? ?: return@run
            id = 2131363161
            val firstTextView = ViewBindings.findChildViewById<View>(view, 2131363161) as MaterialTextView? ?: return@run
            id = 2131363185
            val userIdText = ViewBindings.findChildViewById<View>(view, 2131363185) as MaterialTextView? ?: return@run
            id = 2131363186
            val secondTextView = ViewBindings.findChildViewById<View>(view, 2131363186) as MaterialTextView? ?: return@run
            id = 2131363216
            val tvValue = ViewBindings.findChildViewById<View>(view, 2131363216) as MaterialTextView? ?: return@run
            id = 2131363218
            ViewBindings.findChildViewById<View>(view, 2131363218) as MaterialTextView? ?: return@run
            // The root is cast to ConstraintLayout, so a different root type throws
            // ClassCastException.
            return AccountBinding(
                view as ConstraintLayout,
                imageButton, firstButton, secondButton, thirdButton, upgradeLayout,
                recyclerView, appCompatImageView, imageView, firstLayout, secondLayout,
                plainView, textView, firstTextView, userIdText, secondTextView, tvValue
            )
        }
        // getResourceName gives the full package:type/entry name, which makes the error point at
        // the exact view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
