/*
 * Inflates the fragment_report layout and builds a FragmentReportBinding from it, acting as a
 * three-argument function of (inflater, parent, attachToParent). Each required child view is
 * looked up by ID beneath the root. A missing view throws a NullPointerException that names its
 * resource. Some views are only checked for presence and are not kept in the binding.
 */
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

object ReportBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentReportBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentReportBinding {
        // The layout is inflated without attaching, so its root is returned and can be added to
        // parent explicitly below.
        val rootView = inflater.inflate(R.layout.fragment_report, parent, false)
        // When attachToParent is true, parent must be non-null, or this throws.
        if (attachToParent) parent!!.addView(rootView)
        // vId always holds the ID being looked up, so the error message names the view that was
        // not found.
        var vId = R.id.adFrame
        val adFrame =
            ViewBindings.findChildViewById<View>(rootView, R.id.adFrame) as FrameLayout? ?: return run {
                // getResourceName gives the full resource name, such as package:id/adFrame, for
                // the message.
                val missingId = rootView.resources.getResourceName(vId)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        vId = R.id.back
        val btnBack = ViewBindings.findChildViewById<View>(rootView, R.id.back) as ImageButton? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.btnDislike
        val btnDislike = ViewBindings.findChildViewById<View>(rootView, R.id.btnDislike) as MaterialButton? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.btnLike
        val btnLike = ViewBindings.findChildViewById<View>(rootView, R.id.btnLike) as MaterialButton? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.done
        val btnDone = ViewBindings.findChildViewById<View>(rootView, R.id.done) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.doneHint
        // doneHint is only checked for presence, and its result is discarded; a layout without it
        // still fails to bind.
        ViewBindings.findChildViewById<View>(rootView, R.id.doneHint) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.txtIp
        val txtIp = ViewBindings.findChildViewById<View>(rootView, R.id.txtIp) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.ipLabel
        // ipLabel, serverIp, serverName, tvMessage and txtStatus are likewise checked but not
        // stored in the binding.
        ViewBindings.findChildViewById<View>(rootView, R.id.ipLabel) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.ratingLayout
        val ratingLayout = ViewBindings.findChildViewById<View>(rootView, R.id.ratingLayout) as ConstraintLayout? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.serverFlag
        val serverFlag = ViewBindings.findChildViewById<View>(rootView, R.id.serverFlag) as ImageView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.serverIp
        ViewBindings.findChildViewById<View>(rootView, R.id.serverIp) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.serverName
        ViewBindings.findChildViewById<View>(rootView, R.id.serverName) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.serverLabel
        // The view with ID serverLabel is stored as txtServer.
        val txtServer = ViewBindings.findChildViewById<View>(rootView, R.id.serverLabel) as AppCompatTextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.reportTitle
        val txtTitle = ViewBindings.findChildViewById<View>(rootView, R.id.reportTitle) as MaterialTextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.tvMessage
        ViewBindings.findChildViewById<View>(rootView, R.id.tvMessage) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        vId = R.id.txtStatus
        ViewBindings.findChildViewById<View>(rootView, R.id.txtStatus) as TextView? ?: return run {
            val missingId = rootView.resources.getResourceName(vId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The layout's root must be a ConstraintLayout, or this cast throws. The arguments must
        // follow the FragmentReportBinding constructor's parameter order.
        return FragmentReportBinding(
            rootView as ConstraintLayout,
            adFrame,
            btnBack,
            btnDislike,
            btnLike,
            btnDone,
            txtIp,
            ratingLayout,
            serverFlag,
            txtServer,
            txtTitle
        )
    }
}
