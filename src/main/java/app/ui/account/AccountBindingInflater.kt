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
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * Builds the account binding by inflating the layout and requiring every listed child view. It
 * throws on the first one that is missing.
 */
object AccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AccountBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccountBinding {
        // The view is always inflated unattached and is added by hand only when attachToParent is
        // true. In that case parent must be non-null, or `!!` throws.
        val view = inflater.inflate(R.layout.account_fragment, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        // Id of the view being looked up; reported when a required view is missing
        var id = R.id.backButton
        // id is set before each lookup, so after return@run it holds the view that was missing.
        // Lookups whose results go unused still fail inflation when their view is absent.
        run {
            val imageButton = ViewBindings.findChildViewById<View>(view, R.id.backButton) as ImageButton? ?: return@run
            id = R.id.btnDeleteAccount
            val firstButton = ViewBindings.findChildViewById<View>(view, R.id.btnDeleteAccount) as MaterialButton? ?: return@run
            id = R.id.btnRestorePurchase
            val secondButton = ViewBindings.findChildViewById<View>(view, R.id.btnRestorePurchase) as MaterialButton? ?: return@run
            id = R.id.btnSignOut
            val thirdButton = ViewBindings.findChildViewById<View>(view, R.id.btnSignOut) as MaterialButton? ?: return@run
            id = R.id.containerDevices
            ViewBindings.findChildViewById<View>(view, R.id.containerDevices) as ConstraintLayout? ?: return@run
            id = R.id.containerEmail
            ViewBindings.findChildViewById<View>(view, R.id.containerEmail) as ConstraintLayout? ?: return@run
            id = R.id.containerUpgrade
            val upgradeLayout = ViewBindings.findChildViewById<View>(view, R.id.containerUpgrade) as ConstraintLayout? ?: return@run
            id = R.id.devicesRecycler
            val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.devicesRecycler) as RecyclerView? ?: return@run
            id = R.id.icAccount
            ViewBindings.findChildViewById<View>(view, R.id.icAccount) as AppCompatImageView? ?: return@run
            id = R.id.imgDevicesArrow
            val appCompatImageView = ViewBindings.findChildViewById<View>(view, R.id.imgDevicesArrow) as AppCompatImageView? ?: return@run
            id = R.id.imgSubClose
            val imageView = ViewBindings.findChildViewById<View>(view, R.id.imgSubClose) as ImageView? ?: return@run
            id = R.id.loading
            val firstLayout = ViewBindings.findChildViewById<View>(view, R.id.loading) as ConstraintLayout? ?: return@run
            id = R.id.loadingLayout
            val secondLayout = ViewBindings.findChildViewById<View>(view, R.id.loadingLayout) as ConstraintLayout? ?: return@run
            id = R.id.loadingProgress
            ViewBindings.findChildViewById<View>(view, R.id.loadingProgress) as ProgressBar? ?: return@run
            id = R.id.toolbarDivider
            val plainView = ViewBindings.findChildViewById<View>(view, R.id.toolbarDivider) as View? ?: return@run
            id = R.id.txtDevicesCount
            val textView = ViewBindings.findChildViewById<View>(view, R.id.txtDevicesCount) as TextView? ?: return@run
            id = R.id.txtPackageUpgrade
            val firstTextView = ViewBindings.findChildViewById<View>(view, R.id.txtPackageUpgrade) as MaterialTextView? ?: return@run
            id = R.id.txtUserId
            val userIdText = ViewBindings.findChildViewById<View>(view, R.id.txtUserId) as MaterialTextView? ?: return@run
            id = R.id.txtUserName
            val secondTextView = ViewBindings.findChildViewById<View>(view, R.id.txtUserName) as MaterialTextView? ?: return@run
            id = R.id.tvValue
            val tvValue = ViewBindings.findChildViewById<View>(view, R.id.tvValue) as MaterialTextView? ?: return@run
            id = R.id.txtVersion
            ViewBindings.findChildViewById<View>(view, R.id.txtVersion) as MaterialTextView? ?: return@run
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
