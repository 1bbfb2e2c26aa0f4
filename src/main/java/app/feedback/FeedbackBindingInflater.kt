/*
 * Inflates the feedback screen layout and builds its binding object, first checking that every
 * required child view exists. The function inflates without attaching, attaches the root itself if
 * asked, then looks up the back button, the eight category buttons, the scroll container and two
 * title views in a fixed order. The first lookup that returns null stops the chain, and that
 * view's id becomes a resource name in the thrown exception. The binding is returned only when
 * every lookup succeeds.
 */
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

object FeedbackBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeedbackBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFeedbackBinding {
        // Inflating with attachToRoot false returns the inflated layout root rather than the
        // parent, so root is always the new view whatever the caller passed.
        val root = inflater.inflate(R.layout.fragment_feedback, parent, false)
        if (attachToParent) {
            // A caller that passes attachToParent true must also pass a non-null parent, otherwise
            // the !! throws NullPointerException before any lookup runs.
            parent!!.addView(root)
        }
        // Holds the id of the view being looked up, for the error message if it is missing
        var missingId = R.id.backButton
        // Each lookup casts to a nullable type. A missing view yields null and falls through to
        // the error, but a view of another class under the same id throws ClassCastException
        // instead.
        val backButton = ViewBindings.findChildViewById<View>(root, R.id.backButton) as ImageButton?
        if (backButton != null) {
            missingId = R.id.btnAds
            val btnAds = ViewBindings.findChildViewById<View>(root, R.id.btnAds) as MaterialButton?
            if (btnAds != null) {
                missingId = R.id.btnAppCrashes
                val btnAppCrashes = ViewBindings.findChildViewById<View>(root, R.id.btnAppCrashes) as MaterialButton?
                if (btnAppCrashes != null) {
                    missingId = R.id.btnConnectivityIssue
                    val btnConnectivityIssue = ViewBindings.findChildViewById<View>(root, R.id.btnConnectivityIssue) as MaterialButton?
                    if (btnConnectivityIssue != null) {
                        missingId = R.id.btnMissServer
                        val btnMissServer = ViewBindings.findChildViewById<View>(root, R.id.btnMissServer) as MaterialButton?
                        if (btnMissServer != null) {
                            missingId = R.id.btnOther
                            val btnOther = ViewBindings.findChildViewById<View>(root, R.id.btnOther) as MaterialButton?
                            if (btnOther != null) {
                                missingId = R.id.btnProtocol
                                val btnProtocol = ViewBindings.findChildViewById<View>(root, R.id.btnProtocol) as MaterialButton?
                                if (btnProtocol != null) {
                                    missingId = R.id.btnPurchase
                                    val btnPurchase = ViewBindings.findChildViewById<View>(root, R.id.btnPurchase) as MaterialButton?
                                    if (btnPurchase != null) {
                                        missingId = R.id.boxes
                                        val boxes = ViewBindings.findChildViewById<View>(root, R.id.boxes) as SafeScrollView?
                                        if (boxes != null) {
                                            // The layout root must be a ConstraintLayout, and the
                                            // same object fills both the first and the last
                                            // constructor slots.
                                            val rootView = root as ConstraintLayout
                                            missingId = R.id.title
                                            // The two title views are only checked for presence
                                            // and are not passed to the binding.
                                            if (ViewBindings.findChildViewById<View>(root, R.id.title) as MaterialTextView? != null) {
                                                missingId = R.id.titleSecondary
                                                if (ViewBindings.findChildViewById<View>(root, R.id.titleSecondary) as MaterialTextView? != null) {
                                                    return FragmentFeedbackBinding(
                                                        rootView, backButton, btnAds,
                                                        btnAppCrashes, btnConnectivityIssue, btnMissServer,
                                                        btnOther, btnProtocol, btnPurchase,
                                                        boxes, rootView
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
        // Reached when any lookup returned null, and missingId still holds the id set just before
        // that lookup. For example, if only btnAds is absent, the message names btnAds in the form
        // package:id/btnAds rather than backButton.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
