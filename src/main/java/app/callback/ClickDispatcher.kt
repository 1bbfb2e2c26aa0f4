/*
 * Routes a view click to one of seven handlers chosen by the integer kind. The owner and arg are
 * cast to the types that kind expects, so a mismatch throws ClassCastException. Kind 2 is handled
 * in place: it lays a full-screen overlay over the activity, inflates a tooltip layout, checks
 * that three child views exist, and then shows the layout in a PopupWindow anchored to the info
 * icon. When that popup is dismissed, the overlay and the root it was added to are handed to a
 * CallbackDispatcher.
 */
package app.callback

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SplitTunnelBinding
import app.databinding.TextItemBinding
import app.popup.PopupAction
import app.popup.PopupDismissListener
import app.state.AppState
import app.ui.account.CallbackDispatcher
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.inmobi.media.wj
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.split_tunnel_fragment.SplitTunnelFragment
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression
import yads.h72
import yads.n0_2
import yads.pb_2
import yads.r90
import yads.u90
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * One listener class serves every click site, so kind must match the owner and arg passed at
 * construction.
 */
class ClickDispatcher(
    val kind: Int,
    val owner: Any,
    val arg: Any
) : View.OnClickListener {
    // Kind 2 shows the split tunnel info popup; every other kind forwards the click.
    override fun onClick(view: View) {
        // Kinds 0 to 5 each have their own branch, and any other value, negative ones included,
        // falls through to pb_2.
        when (kind) {
            0 -> wj.a(owner as wj, arg as Image, view)
            1 -> DivActionBinder.a(owner as Expression<*>, arg as BindingContext, view)
            2 -> {
                // If the fragment is no longer attached, activity is null and the click does
                // nothing, so no overlay is added.
                val activity = (owner as SplitTunnelFragment).activity ?: return
                val imgInfo = (arg as SplitTunnelBinding).imgInfo
                // Dim the whole screen behind the popup
                val root = activity.window.decorView as ViewGroup
                val overlay = View(activity)
                overlay.setBackgroundColor(Color.parseColor("#BF000000"))
                // The overlay matches its parent both ways, so it covers the whole decor view.
                overlay.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                // A clickable view consumes the touches it receives, so taps on the dimmed area do
                // not reach the views underneath.
                overlay.isClickable = true
                root.addView(overlay)
                // The layout is inflated with no parent, so its root layout params are not applied
                // and the PopupWindow sets the size.
                val popupView = LayoutInflater.from(activity).inflate(R.layout.tooltip_popup, null, false)
                val layout = popupView as ConstraintLayout
                // missingId always names the next required view to be checked and advances after
                // each successful lookup. For example, if txtMessage exists but txtOk does not, it
                // ends as txtOk.
                var missingId = R.id.txtMessage
                if (ViewBindings.findChildViewById<MaterialTextView>(popupView, R.id.txtMessage) != null) {
                    missingId = R.id.txtOk
                    val txtOk = ViewBindings.findChildViewById<MaterialTextView>(popupView, R.id.txtOk)
                    if (txtOk != null) {
                        missingId = R.id.txtTitle
                        if (ViewBindings.findChildViewById<MaterialTextView>(popupView, R.id.txtTitle) != null) {
                            TextItemBinding(layout, txtOk)
                            // Width is 85% of the screen, so 1080 px gives 918. The height wraps
                            // the content, and true makes the popup focusable.
                            val window = PopupWindow(
                                layout,
                                (activity.resources.displayMetrics.widthPixels * 0.85).toInt(),
                                WRAP_CONTENT,
                                true
                            )
                            // A transparent background means only the tooltip layout's own drawing
                            // is visible.
                            window.setBackgroundDrawable(ColorDrawable(0))
                            // Together with the focusable flag passed to the constructor, a touch
                            // outside the popup dismisses it.
                            window.isOutsideTouchable = true
                            window.elevation = 10.0f
                            // The OK text gets its own PopupAction, built with 1, on the same
                            // window.
                            ViewExtensions.setOnClick(txtOk, PopupAction(window, 1))
                            // The dismissal callback receives the decor root and the overlay added
                            // to it above.
                            val onDismissed = CallbackDispatcher(26, root, overlay)
                            // This global slot holds only the latest popup's action and replaces
                            // any earlier one.
                            AppState.activePopupAction = PopupAction(window, 0)
                            // The listener runs on every dismissal, whether it comes from OK, an
                            // outside touch or anything else.
                            window.setOnDismissListener(PopupDismissListener(onDismissed))
                            // The popup opens below the icon, shifted 100 px left and 10 px down
                            // from the icon's bottom-left corner.
                            window.showAsDropDown(imgInfo, -100, 10)
                            // Returning here skips the error below, which is reached only when a
                            // lookup failed.
                            return
                        }
                    }
                }
                // getResourceName returns the fully qualified resource name of the first view that
                // was not found.
                val resourceName = popupView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // Kinds 3 to 5 cast and forward in the same way as kinds 0 and 1.
            3 -> FeedBackLinerLayout.b(owner as FeedBackLinerLayout, arg as RadioButton, view)
            4 -> h72.a(
                owner as h72,
                arg as CheckBox,
                view
            )
            5 -> n0_2.a(
                owner as n0_2,
                arg as u90,
                view
            )
            else -> pb_2.a(
                owner as pb_2,
                arg as r90,
                view
            )
        }
    }
}
