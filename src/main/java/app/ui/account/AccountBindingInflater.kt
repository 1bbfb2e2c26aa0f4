/*
 * Inflates the account screen layout and resolves its child views into an AccountBinding, failing
 * as soon as any expected view is absent. It is called with the same (inflater, parent,
 * attachToParent) arguments as a generated view-binding inflate function. It always inflates
 * without attaching and then adds the view to the parent itself when asked. Lookups run one by one
 * inside a run block, and id is updated before each lookup, so a null result leaves the block with
 * id naming the missing view. The binding is built and returned only when every lookup succeeds.
 */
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

object AccountBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> AccountBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccountBinding {
        // Passing false here means the inflater never attaches the view itself; attaching, when
        // wanted, is done by the explicit addView below.
        val view = inflater.inflate(R.layout.account_fragment, parent, false)
        if (attachToParent) {
            // attachToParent true with a null parent throws at the !! here, before any view lookup
            // happens.
            parent!!.addView(view)
        }
        // Id of the view being looked up; reported when a required view is missing
        var id = R.id.backButton
        // return@run exits only this block and falls through to the exception below, while the
        // return inside the block exits invoke with the finished binding.
        run {
            val backButton = ViewBindings.findChildViewById<View>(view, R.id.backButton) as ImageButton? ?: return@run
            id = R.id.btnDeleteAccount
            val btnDeleteAccount = ViewBindings.findChildViewById<View>(view, R.id.btnDeleteAccount) as MaterialButton? ?: return@run
            id = R.id.btnRestorePurchase
            val btnRestorePurchase = ViewBindings.findChildViewById<View>(view, R.id.btnRestorePurchase) as MaterialButton? ?: return@run
            id = R.id.btnSignOut
            val btnSignOut = ViewBindings.findChildViewById<View>(view, R.id.btnSignOut) as MaterialButton? ?: return@run
            id = R.id.containerDevices
            // Views looked up without a val, like this one, are not passed to AccountBinding, yet
            // they are still required: if one is absent from the layout, inflation fails with its
            // id.
            ViewBindings.findChildViewById<View>(view, R.id.containerDevices) as ConstraintLayout? ?: return@run
            id = R.id.containerEmail
            ViewBindings.findChildViewById<View>(view, R.id.containerEmail) as ConstraintLayout? ?: return@run
            id = R.id.containerUpgrade
            val layoutPackageUpgrade = ViewBindings.findChildViewById<View>(view, R.id.containerUpgrade) as ConstraintLayout? ?: return@run
            id = R.id.devicesRecycler
            val devicesRecycler = ViewBindings.findChildViewById<View>(view, R.id.devicesRecycler) as RecyclerView? ?: return@run
            id = R.id.icAccount
            ViewBindings.findChildViewById<View>(view, R.id.icAccount) as AppCompatImageView? ?: return@run
            id = R.id.imgDevicesArrow
            val imgDevicesArrow = ViewBindings.findChildViewById<View>(view, R.id.imgDevicesArrow) as AppCompatImageView? ?: return@run
            id = R.id.imgSubClose
            val imgSubClose = ViewBindings.findChildViewById<View>(view, R.id.imgSubClose) as ImageView? ?: return@run
            id = R.id.loading
            val loading = ViewBindings.findChildViewById<View>(view, R.id.loading) as ConstraintLayout? ?: return@run
            id = R.id.loadingLayout
            val loadingLayout = ViewBindings.findChildViewById<View>(view, R.id.loadingLayout) as ConstraintLayout? ?: return@run
            id = R.id.loadingProgress
            ViewBindings.findChildViewById<View>(view, R.id.loadingProgress) as ProgressBar? ?: return@run
            id = R.id.toolbarDivider
            // The cast to View? accepts whatever view class the divider is declared with in the
            // layout.
            val toolbarDivider = ViewBindings.findChildViewById<View>(view, R.id.toolbarDivider) as View? ?: return@run
            id = R.id.txtDevicesCount
            val txtDevicesCount = ViewBindings.findChildViewById<View>(view, R.id.txtDevicesCount) as TextView? ?: return@run
            id = R.id.txtPackageUpgrade
            val txtPackageUpgrade = ViewBindings.findChildViewById<View>(view, R.id.txtPackageUpgrade) as MaterialTextView? ?: return@run
            id = R.id.txtUserId
            val txtUserId = ViewBindings.findChildViewById<View>(view, R.id.txtUserId) as MaterialTextView? ?: return@run
            id = R.id.txtUserName
            val txtUserName = ViewBindings.findChildViewById<View>(view, R.id.txtUserName) as MaterialTextView? ?: return@run
            id = R.id.tvValue
            val tvValue = ViewBindings.findChildViewById<View>(view, R.id.tvValue) as MaterialTextView? ?: return@run
            id = R.id.txtVersion
            ViewBindings.findChildViewById<View>(view, R.id.txtVersion) as MaterialTextView? ?: return@run
            // The root must be a ConstraintLayout or this cast throws ClassCastException. The
            // views are passed positionally, so their order must match AccountBinding's
            // constructor parameters.
            return AccountBinding(
                view as ConstraintLayout,
                backButton, btnDeleteAccount, btnRestorePurchase, btnSignOut, layoutPackageUpgrade,
                devicesRecycler, imgDevicesArrow, imgSubClose, loading, loadingLayout,
                toolbarDivider, txtDevicesCount, txtPackageUpgrade, txtUserId, txtUserName, tvValue
            )
        }
        // Example: if txtUserName is absent, id was set to R.id.txtUserName just before its
        // lookup, so getResourceName returns that entry's full resource name (package:type/entry)
        // for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
