package app.feedback

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import app.databinding.FragmentFeedbackBinding
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.SafeScrollView

/**
 * Builds the feedback binding. Every required view must exist, or a NullPointerException names the
 * first one missing.
 */
object FeedbackBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeedbackBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFeedbackBinding {
        // Always inflated unattached and added by hand, so root is the inflated layout rather than
        // the parent.
        val root = inflater.inflate(R.layout.fragment_feedback, parent, false)
        if (attachToParent) {
            // attachToParent with a null parent throws here.
            parent!!.addView(root)
        }
        // Holds the id of the view being looked up, for the error message if it is missing
        var missingId = 2131361932
        val closeButton = ViewBindings.findChildViewById<View>(root, 2131361932) as ImageButton?
        if (closeButton != null) {
            // missingId is updated before each lookup so the error names the view that failed;
            // keep every assignment ahead of its lookup.
            missingId = 2131361969
            val tooManyAdsButton = ViewBindings.findChildViewById<View>(root, 2131361969) as MaterialButton?
            if (tooManyAdsButton != null) {
                missingId = 2131361971
                val inAppPurchaseButton = ViewBindings.findChildViewById<View>(root, 2131361971) as MaterialButton?
                if (inAppPurchaseButton != null) {
                    missingId = 2131361978
                    val otherButton = ViewBindings.findChildViewById<View>(root, 2131361978) as MaterialButton?
                    if (otherButton != null) {
                        missingId = 2131361993
                        val appCrashingButton = ViewBindings.findChildViewById<View>(root, 2131361993) as MaterialButton?
                        if (appCrashingButton != null) {
                            missingId = 2131361998
                            val violationButton4 = ViewBindings.findChildViewById<View>(root, 2131361998) as MaterialButton?
                            if (violationButton4 != null) {
                                missingId = 2131362000
                                val violationButton5 = ViewBindings.findChildViewById<View>(root, 2131362000) as MaterialButton?
                                if (violationButton5 != null) {
                                    missingId = 2131362001
                                    val violationButton6 = ViewBindings.findChildViewById<View>(root, 2131362001) as MaterialButton?
                                    if (violationButton6 != null) {
                                        missingId = 2131362415
                                        val scrollView = ViewBindings.findChildViewById<View>(root, 2131362415) as SafeScrollView?
                                        if (scrollView != null) {
                                            // Assumes the layout root is a ConstraintLayout; it
                                            // fills both the first and the last binding field.
                                            val rootView = root as ConstraintLayout
                                            missingId = 2131363063
                                            // Both text views must be present but are not stored
                                            // in the binding.
                                            if (ViewBindings.findChildViewById<View>(root, 2131363063) as MaterialTextView? != null) {
                                                missingId = 2131363064
                                                if (ViewBindings.findChildViewById<View>(root, 2131363064) as MaterialTextView? != null) {
                                                    return FragmentFeedbackBinding(
                                                        rootView, closeButton, tooManyAdsButton,
                                                        inAppPurchaseButton, otherButton, appCrashingButton,
                                                        violationButton4, violationButton5, violationButton6,
                                                        scrollView, rootView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName throws
        // Resources.NotFoundException if the id has no name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
