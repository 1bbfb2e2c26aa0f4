package app.report

import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import databinding.FragmentReportBinding
import kotlin.jvm.functions.Function3
import androidx.viewbinding.ViewBindings

/**
 * The parameters are the inflater, an optional parent and whether to attach to that parent. This
 * matches the generated view binding inflate signature.
 */
object ReportBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentReportBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentReportBinding {
        // The layout is inflated against the parent so it gets that parent's layout params, but it
        // is never attached here.
        val rootView = p1.inflate(R.layout.fragment_report, p2, false)
        // When p3 is true, p2 must be non-null, or this throws.
        if (p3) p2!!.addView(rootView)
        // vId always holds the ID being looked up, so the exception can name the missing view.
        var vId = R.id.adFrame
        val adFrame =
            ViewBindings.findChildViewById<View>(rootView, R.id.adFrame) as FrameLayout? ?: return run {
                // getResourceName returns the full "package:type/name" form. A missing view
                // therefore fails with a readable name instead of a bare number.
                val missingId = rootView.resources.getResourceName(vId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        vId = 2131361930
        val btnBack = ViewBindings.findChildViewById<View>(rootView, 2131361930) as ImageButton? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131361984
        val contactUsBtn = ViewBindings.findChildViewById<View>(rootView, 2131361984) as MaterialButton? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131361991
        val copyBtn = ViewBindings.findChildViewById<View>(rootView, 2131361991) as MaterialButton? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131362166
        val dateLabel = ViewBindings.findChildViewById<View>(rootView, 2131362166) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131362167
        // These views are not kept in the binding. They are still required, so a layout without
        // them fails here at inflation.
        ViewBindings.findChildViewById<View>(rootView, 2131362167) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131362360
        val descText = ViewBindings.findChildViewById<View>(rootView, 2131362360) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131362361
        ViewBindings.findChildViewById<View>(rootView, 2131362361) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.ratingLayout
        val ratingLayout = ViewBindings.findChildViewById<View>(rootView, R.id.ratingLayout) as ConstraintLayout? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131362927
        val rateIcon = ViewBindings.findChildViewById<View>(rootView, 2131362927) as ImageView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131362928
        ViewBindings.findChildViewById<View>(rootView, 2131362928) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131362931
        ViewBindings.findChildViewById<View>(rootView, 2131362931) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131363073
        val rateWarning = ViewBindings.findChildViewById<View>(rootView, 2131363073) as AppCompatTextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131363105
        val reasonText = ViewBindings.findChildViewById<View>(rootView, 2131363105) as MaterialTextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131363125
        ViewBindings.findChildViewById<View>(rootView, 2131363125) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = 2131363202
        ViewBindings.findChildViewById<View>(rootView, 2131363202) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        return FragmentReportBinding(
            rootView as ConstraintLayout,
            adFrame,
            btnBack,
            contactUsBtn,
            copyBtn,
            dateLabel,
            descText,
            ratingLayout,
            rateIcon,
            rateWarning,
            reasonText
        )
    }
}
