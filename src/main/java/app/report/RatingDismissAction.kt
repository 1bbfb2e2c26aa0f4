/*
 * Runs one of two actions on the report screen's rating card, with the constructor that was used
 * setting kind. Kind 0 turns off the in_app_rating preference, hides the card and navigates to the
 * feedback screen. Kind 1 requests an in-app review when the activity passes
 * ViewUtils.isActivityValid, and shows a toast when it does not.
 */
package app.report

import androidx.core.content.edit
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import databinding.FragmentReportBinding
import app.tree.ForwardingCallback
import app.dialogs.requestInAppReview
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

// kind 0 hides the rating card and navigates on; kind 1 opens the review flow,
// or shows a message when the activity check fails
class RatingDismissAction : Function0<Unit> {
    val kind: Int
    val binding: FragmentReportBinding
    val fragment: ConnectionReportFragment

    /**
     * The argument order (binding, fragment) selects kind 0.
     */
    constructor(binding: FragmentReportBinding, fragment: ConnectionReportFragment) {
        kind = 0
        this.binding = binding
        this.fragment = fragment
    }

    /**
     * The reverse order (fragment, binding) selects kind 1.
     */
    constructor(fragment: ConnectionReportFragment, binding: FragmentReportBinding) {
        kind = 1
        this.fragment = fragment
        this.binding = binding
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // Clearing in_app_rating makes showInterstitialPrompt hide ratingLayout the next
                // time it runs.
                AppPreferences.prefs?.edit { putBoolean("in_app_rating", false) }
                ViewUtils.hide(binding.ratingLayout)
                ViewExtensions.navigate(
                    fragment,
                    R.id.feedbackFragment,
                    null
                )
            }
            else -> {
                val activity = fragment.activity
                // With no activity attached, kind 1 does nothing.
                if (activity != null) {
                    if (ViewUtils.isActivityValid(activity)) {
                        // The preference is cleared only when the check passes; on failure the
                        // card stays visible and only a toast appears.
                        AppPreferences.prefs?.edit { putBoolean("in_app_rating", false) }
                        activity.requestInAppReview(ForwardingCallback(21))
                        ViewUtils.hide(binding.ratingLayout)
                    } else {
                        ViewUtils.showToast(activity, activity.getString(R.string.internet_not_available))
                    }
                }
            }
        }
    }
}
