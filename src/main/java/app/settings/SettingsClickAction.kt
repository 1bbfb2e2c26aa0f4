package app.settings

import kotlinx.coroutines.launch
import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.tree.ForwardingCallback
import app.databinding.SettingsBinding
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import app.util.BackPressRegistrar
import app.dialogs.getDeviceInfo
import app.dialogs.requestInAppReview
import app.dialogs.showFeedbackDialog
import app.dialogs.showRetryDialogDefault
import app.utils.ViewUtils

/**
 * Handles each clickable item on the settings screen; the action code, fixed at construction,
 * selects the item and invoke always returns Unit. Several branches re-enter this class with other
 * codes: the feedback dialog uses 10 and 11, and the retry dialog uses 9. Back-press handlers are
 * built as SettingsCallback objects. Branches that show toasts or dialogs first check that the
 * fragment still has an activity or context.
 */
class SettingsClickAction(@JvmField val fragment: SettingsFragment, @JvmField val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (this.action) {
            0 -> SettingsFragment.proceedWithDefault(this.fragment)
            1 -> {
                val prefs = AppPreferences.prefs
                // The !! throws if AppPreferences.prefs is null, so the preferences must exist
                // before this click.
                val isPremiumUser: Boolean = prefs?.getBoolean("premium_user", false)!!
                if (!isPremiumUser) {
                    val activity = this.fragment.activity
                    // Only a present, offline activity takes the toast path. A null activity falls
                    // to the else branch and still navigates with FROM_MORE set.
                    if (activity != null && !ViewUtils.isOnline(activity)) {
                        val activity1 = this.fragment.activity
                        if (activity1 != null) {
                            ViewUtils.showToast(activity1, this.fragment.getString(2132018291))
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("FROM_MORE", true)
                        ViewExtensions.navigate(this.fragment, 2131362804, bundle)
                    }
                } else {
                    val activity = this.fragment.activity
                    if (activity != null) {
                        ViewUtils.showToast(activity, this.fragment.getString(2132018797))
                    }
                }
            }
            // Passes BackPressRegistrar the host activity and a SettingsCallback with code 2,
            // which opens the language screen. requireActivity throws if the fragment is detached.
            // Codes 4, 5 and 6 do the same with callback codes 1, 0 and 4.
            2 -> BackPressRegistrar.register(this.fragment.requireActivity(), SettingsCallback(this.fragment, 2))
            3 -> {
                val context = this.fragment.context
                if (context != null) {
                    // The context is cast to ContextWrapper, which holds for activity contexts.
                    ViewUtils.openUrl(
                        context as ContextWrapper,
                        "https://play.google.com/store/account/subscriptions?package=com.valtavo.proxy.unblock.privatevpn.fastvpn.securevpn"
                    )
                }
            }
            4 -> BackPressRegistrar.register(this.fragment.requireActivity(), SettingsCallback(this.fragment, 1))
            5 -> BackPressRegistrar.register(this.fragment.requireActivity(), SettingsCallback(this.fragment, 0))
            6 -> BackPressRegistrar.register(this.fragment.requireActivity(), SettingsCallback(this.fragment, 4))
            7 -> {
                val context = this.fragment.context
                if (context != null) {
                    ViewUtils.openUrl(context as ContextWrapper, "https://www.shieldproxy.example/privacypolicy")
                }
            }
            8 -> {
                val context = this.fragment.context
                if (context != null) {
                    ViewUtils.openUrl(context as ContextWrapper, "https://www.shieldproxy.example/terms-and-conditions")
                }
            }
            // Launches LoadSettingsBlock in the fragment's lifecycleScope, so the work is
            // cancelled when the fragment's lifecycle is destroyed.
            9 -> this.fragment.lifecycleScope.launch(block = LoadSettingsBlock(this.fragment, null))
            10 -> ViewExtensions.navigate(this.fragment, R.id.feedbackFragment, null)
            11 -> {
                val activity = this.fragment.activity
                if (activity != null) {
                    if (ViewUtils.isOnline(activity)) {
                        // Asks for an in-app review only when online; otherwise it shows the
                        // no-internet toast and never attempts the request.
                        activity.requestInAppReview(ForwardingCallback(21))
                    } else {
                        val noInternetMsg = activity.getString(R.string.internet_not_available)
                        ViewUtils.showToast(activity, noInternetMsg)
                    }
                }
            }
            12 -> ViewExtensions.navigate(this.fragment, R.id.feedbackFragment, null)
            13 -> {
                val prefs = AppPreferences.prefs
                val isPremiumUser: Boolean = prefs?.getBoolean("premium_user", false)!!
                // The subject ends in "Premium" or "Free" according to premium_user. The !! on the
                // line above throws if preferences are absent.
                val subject = "Help & Support Request - " + (if (isPremiumUser) "Premium" else "Free")
                val countryPrefs = AppPreferences.prefs
                val mailToLink = "mailto:"
                // The body starts with a fixed app label, the stored country name and the device
                // details, then a greeting line.
                val appVersionName = "Shield Proxy (2.5.4) - " +
                    countryPrefs?.getString("country_name_for_event", "") + "\n(" + getDeviceInfo() + ")"
                val emailBody = appVersionName + "\n\nHello, "
                val emailsDialog = Intent(Intent.ACTION_SENDTO)
                // ACTION_SENDTO with a mailto: URI lets only email apps answer, and the chooser
                // throws ActivityNotFoundException when none is installed, which is caught below.
                emailsDialog.setData(Uri.parse(mailToLink))
                emailsDialog.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                emailsDialog.putExtra(Intent.EXTRA_SUBJECT, subject)
                emailsDialog.putExtra(Intent.EXTRA_TEXT, emailBody)
                try {
                    this.fragment.startActivity(Intent.createChooser(emailsDialog, "Send email via"))
                } catch (e: ActivityNotFoundException) {
                    val activity = this.fragment.activity
                    if (activity != null) {
                        ViewUtils.showToast(activity, "No email app found")
                    }
                }
            }
            14 -> {
                val activity = this.fragment.activity
                if (activity != null) {
                    // The two dialog callbacks re-run this class with codes 10 and 11, which open
                    // the feedback screen and request an in-app review.
                    activity.showFeedbackDialog(
                        { SettingsClickAction(this.fragment, 10)() },
                        { SettingsClickAction(this.fragment, 11)() }
                    )
                }
            }
            // Opens sign-up (nothing else does); its "Sign in" link takes existing accounts to sign-in.
            15 -> ViewExtensions.navigate(this.fragment, R.id.signUpFragment, null)
            16 -> ViewExtensions.navigate(this.fragment, R.id.accountFragment, null)
            17 -> {
                val binding = this.fragment.binding!!
                ViewUtils.hide((binding as SettingsBinding).loadingAnim)
            }
            else -> {
                val activity = this.fragment.activity
                if (activity != null) {
                    if (ViewUtils.isOnline(activity)) {
                        // Loads right away when online. When offline, it shows a retry dialog
                        // whose action runs code 9, which launches the same load without checking
                        // connectivity again.
                        this.fragment.lifecycleScope.launch(block = LoadSettingsBlock(this.fragment, null))
                    } else {
                        activity.showRetryDialogDefault { SettingsClickAction(this.fragment, 9)() }
                    }
                }
            }
        }
        return Unit
    }
}
