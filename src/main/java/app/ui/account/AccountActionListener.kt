/*
 * Runs one of the account screen's actions, chosen by the integer kind fixed at construction, each
 * time the object is invoked as a no-argument function. Kind 0 builds the devices adapter. Kinds 1
 * to 3 launch sign-out, session fetching and account deletion. Kinds 7 and 8 build confirmation
 * dialogs whose confirm buttons call a new instance of this class with kind 3 or kind 1, so from
 * those dialogs deletion and sign-out start only on confirmation. Kind 9 checks the network before
 * fetching sessions, and any unmatched kind opens the subscription screen.
 */
package app.ui.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import app.auth.DeleteAccountJob
import app.auth.LogoutJob
import app.tree.ForwardingCallback
import app.dialogs.setDialogDismissListener
import app.dialogs.showRetryDialogDefault
import app.navigation.fragment.SwitchedCallback
import app.callbacks.DismissCallback
import app.extensions.isNetworkAvailable
import app.databinding.TextItemBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.bumptech.glide.AppPreferences
import com.bumptech.glide.ViewExtensions
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment

/**
 * Actions of the account screen, selected by [kind].
 */
class AccountActionListener(val fragment: AccountFragment, val kind: Int) : Function0<Any> {

    /**
     * Every kind returns Unit except kind 0. A kind outside 0 to 9, negative ones included, falls
     * to the else branch and navigates.
     */
    override fun invoke(): Any {
        when (kind) {
            // Each session row's callback is AccountDialogAction kind 0. It receives the session
            // ID and opens the remove dialog that ends in RevokeSessionAction.
            0 -> return DevicesAdapter(AccountDialogAction(fragment, 0))
            1 -> {
                val vm = fragment.viewModel
                val prefs = AppPreferences.prefs
                // The stored login token is sent as a Bearer header. When the key is absent, the
                // empty default leaves nothing after "Bearer ".
                val token = "Bearer ${prefs?.getString("loginToken", "")}"
                // The sign-out is launched in the view model's scope, so it outlives the fragment's
                // view and stops only when the view model is cleared.
                vm.viewModelScope.launch(Dispatchers.Default, block = LogoutJob(vm, token, null))
            }
            // This runs in the fragment's lifecycle scope, so the fetch is cancelled when the
            // fragment is destroyed, unlike kinds 1 and 3, which use the view model's scope.
            2 -> fragment.lifecycleScope.launch(block = FetchLoginSessionsJob(fragment, null))
            3 -> {
                val vm = fragment.viewModel
                val prefs = AppPreferences.prefs
                val token = "Bearer ${prefs?.getString("loginToken", "")}"
                // Deletion is reached from the kind 7 dialog's confirm button and, like sign-out,
                // runs on Dispatchers.Default.
                vm.viewModelScope.launch(Dispatchers.Default, block = DeleteAccountJob(vm, token, null))
            }
            // Kinds 4 and 5 share one action.
            4 -> fragment.toggleDevicesList()
            5 -> fragment.toggleDevicesList()
            6 -> fragment.showLoading()
            7 -> {
                val activity = fragment.activity
                // With no attached activity the dialog cannot be built, so this kind does nothing
                // and returns Unit.
                if (activity != null) {
                    // The confirm button is wired to kind 3, which launches DeleteAccountJob.
                    val listener = AccountActionListener(fragment, 3)
                    val cancel = ForwardingCallback(21)

                    val dialog = Dialog(activity)
                    // The no-title feature must be requested before setContentView, because
                    // Android rejects feature requests once content has been added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val view = LayoutInflater.from(activity).inflate(R.layout.delete_account_dialog, null, false)
                    // The cast throws ClassCastException if the layout's root is not a
                    // ConstraintLayout.
                    val layout = view as ConstraintLayout
                    // Look up the dialog's views; a missing one is reported below
                    val cancelView: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.txtCancel)
                    // The views are checked in the order cancel, delete, message, title. Before
                    // each lookup missingId is set to the view being checked, so a failed lookup
                    // leaves that view's ID for the error below.
                    var missingId: Int
                    if (cancelView != null) {
                        missingId = R.id.txtDelete
                        val deleteView: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.txtDelete)
                        if (deleteView != null) {
                            missingId = R.id.txtDeleteMessage
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtDeleteMessage) != null) {
                                missingId = R.id.txtDeleteTitle
                                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtDeleteTitle) != null) {
                                    TextItemBinding(layout, cancelView, deleteView, 0)
                                    // Not cancelable, so the back button and touches outside the
                                    // dialog do not dismiss it.
                                    dialog.setCancelable(false)
                                    dialog.setContentView(layout)

                                    val window = dialog.window
                                    if (window != null) {
                                        // The transparent background replaces the default window
                                        // background, so only the inflated layout is drawn.
                                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                        // The dialog is 85% of the screen width (for example, 1080
                                        // px gives 918 px), and its height wraps the content.
                                        val newWidth = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
                                        window.setLayout(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        window.setGravity(Gravity.CENTER)
                                        val lp = window.attributes
                                        if (lp != null) {
                                            lp.dimAmount = 0.75f
                                            // dimAmount only takes effect with FLAG_DIM_BEHIND
                                            // set, and 0.75 darkens the screen behind the dialog
                                            // heavily.
                                            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                        }
                                        // Assigning the attributes back is what makes the window
                                        // apply the changed dim settings.
                                        window.attributes = lp
                                        window.setWindowAnimations(R.style.PremiumDialogAnimation)
                                    }
                                    dialog.setDialogDismissListener(ForwardingCallback(21))
                                    ViewExtensions.setOnClick(deleteView, SwitchedCallback(dialog, activity, listener, 13))
                                    // The cancel button gets the ForwardingCallback made before
                                    // the dialog, while the dismiss listener above receives a
                                    // fresh one with the same argument.
                                    ViewExtensions.setOnClick(cancelView, DismissCallback(dialog, activity, cancel, 2))
                                    dialog.show()
                                    // Returning here skips the error below, which is reached only
                                    // when a lookup failed.
                                    return Unit
                                }
                            }
                        }
                    } else {
                        missingId = R.id.txtCancel
                    }
                    // getResourceName gives the full package:id/name form, so the message names
                    // the exact view the layout lacks, such as txtDelete.
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            8 -> {
                val activity = fragment.activity
                if (activity != null) {
                    // Same dialog setup as kind 7 with a different layout. The sign-out button is
                    // wired to kind 1, which launches LogoutJob.
                    val listener = AccountActionListener(fragment, 1)
                    val cancel = ForwardingCallback(21)

                    val dialog = Dialog(activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val view = LayoutInflater.from(activity).inflate(R.layout.warning_dialog, null, false)
                    val layout = view as ConstraintLayout
                    // Look up the dialog's views; a missing one is reported below
                    val cancelView: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.txtCancel)
                    // Here missingId is assigned only after a lookup fails, the reverse of kind 7,
                    // with the same result: the first missing view of cancel, message and sign-out
                    // is reported.
                    var missingId: Int
                    if (cancelView != null) {
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.txtMessage) != null) {
                            val signOutView: MaterialTextView? = ViewBindings.findChildViewById(view, R.id.txtSignOut)
                            if (signOutView != null) {
                                TextItemBinding(layout, cancelView, signOutView, 14)
                                dialog.setCancelable(false)
                                dialog.setContentView(layout)

                                val window = dialog.window
                                if (window != null) {
                                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                    val newWidth = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
                                    window.setLayout(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    window.setGravity(Gravity.CENTER)
                                    val lp = window.attributes
                                    if (lp != null) {
                                        lp.dimAmount = 0.75f
                                        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                                    }
                                    window.attributes = lp
                                    window.setWindowAnimations(R.style.PremiumDialogAnimation)
                                }
                                dialog.setDialogDismissListener(ForwardingCallback(21))
                                ViewExtensions.setOnClick(signOutView, SwitchedCallback(dialog, activity, listener, 14))
                                // The cancel button's DismissCallback gets 3 where kind 7 passes
                                // 2, and the sign-out click uses SwitchedCallback with 14 instead
                                // of 13.
                                ViewExtensions.setOnClick(cancelView, DismissCallback(dialog, activity, cancel, 3))
                                dialog.show()
                                return Unit
                            }
                            missingId = R.id.txtSignOut
                        } else {
                            missingId = R.id.txtMessage
                        }
                    } else {
                        missingId = R.id.txtCancel
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            9 -> {
                val activity = fragment.activity
                if (activity != null) {
                    // Sessions are fetched only when a network is available; otherwise the retry
                    // dialog is shown.
                    if (activity.isNetworkAvailable()) {
                        fragment.lifecycleScope.launch(block = FetchLoginSessionsJob(fragment, null))
                    } else {
                        // Retry runs kind 2, which launches the fetch directly without checking
                        // the network again.
                        activity.showRetryDialogDefault { AccountActionListener(fragment, 2)() }
                    }
                }
            }
            else -> {
                // The subscription screen receives ARG_FROM_ACCOUNT set to true in its arguments.
                val args = Bundle().apply { putBoolean("ARG_FROM_ACCOUNT", true) }
                ViewExtensions.navigate(fragment, R.id.action_account_to_manageInAppSubscription, args)
            }
        }
        return Unit
    }
}
