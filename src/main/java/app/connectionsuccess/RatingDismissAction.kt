/*
 * Handles the two outcomes of the rating prompt on the connection success screen. Mode 0 always
 * stores in_app_rating as false and hides ratingLayout before navigating to the dark mode
 * destination. Mode 1 does the same storing and hiding only when in-app review is available, then
 * requests a review; otherwise it only shows a toast, and the prompt stays.
 */
package app.connectionsuccess

import app.R
import app.databinding.FragmentSuccessfulConnectionBinding
import app.dialogs.requestInAppReview
import app.tree.ForwardingCallback
import app.utils.ViewUtils
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment

/**
 * The mode is chosen by which public constructor is called, and the two differ only in argument
 * order: binding first gives mode 0, fragment first gives mode 1.
 */
class RatingDismissAction private constructor(
    private val mode: Int,
    private val fragment: ConnectionSuccessFragment,
    private val binding: FragmentSuccessfulConnectionBinding
) : Function0<Unit> {

    // Hides the rating prompt and navigates on
    constructor(binding: FragmentSuccessfulConnectionBinding, fragment: ConnectionSuccessFragment) :
            this(0, fragment, binding)

    // Hides the rating prompt and starts the in-app review
    constructor(fragment: ConnectionSuccessFragment, binding: FragmentSuccessfulConnectionBinding) :
            this(1, fragment, binding)

    override fun invoke() {
        when (mode) {
            0 -> {
                val prefs = AppPreferences.prefs
                // A null AppPreferences.prefs skips saving, but the prompt is still hidden and
                // navigation still runs.
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.putBoolean("in_app_rating", false)
                    editor.apply()
                }
                ViewUtils.hide(binding.ratingLayout)
                ViewExtensions.navigate(fragment, app.R.id.action_successfulConnectionFragment_to_darkModeFragment, null)
            }
            1 -> {
                val context = fragment.activity
                // Nothing happens when the fragment has no activity.
                if (context != null) {
                    if (ViewUtils.isInAppReviewAvailable(context)) {
                        val prefs = AppPreferences.prefs
                        if (prefs != null) {
                            val editor = prefs.edit()
                            editor.putBoolean("in_app_rating", false)
                            editor.apply()
                        }
                        ViewUtils.hide(binding.ratingLayout)
                        val dismissAction = ForwardingCallback(21)
                        context.requestInAppReview(dismissAction)
                    } else {
                        val msg = context.getString(R.string.in_app_review_not_available)
                        ViewUtils.showToast(context, msg)
                    }
                }
            }
        }
    }
}
