/*
 * Routes server-screen callbacks to the fragment by kind. Kind 0 opens the location request sheet
 * with the given list, kind 1 sends feedback, and any other kind passes a Boolean to
 * onStateChanged.
 */
package ui.servers

import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment.ServersFragment
import app.dialogs.showLocationRequestSheet
import app.tree.ForwardingCallback
import com.bumptech.glide.AppPreferences

/**
 * kind picks the branch on each call; arg must match that branch's type or the cast throws
 * ClassCastException.
 */
class ServerListCallback(
    val fragment: ServersFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val list = arg as List<*>
                // Skipped when the fragment has no activity. The sheet gets the selected server's
                // flag and a kind-1 callback, so a submitted FeedbackModel comes back here and
                // reaches sendFeedback.
                fragment.activity?.let { activity ->
                    activity.showLocationRequestSheet(
                        list,
                        AppPreferences.selectedServer().flag,
                        ServerListCallback(fragment, 1),
                        ForwardingCallback(21)
                    )
                }
            }
            1 -> {
                val model = arg as FeedbackModel
                fragment.sendFeedback(model)
            }
            // Kind 2 and every unmatched kind, negatives included, take the same path.
            2 -> {
                val show = arg as Boolean
                fragment.onStateChanged(show)
            }
            else -> {
                val show = arg as Boolean
                fragment.onStateChanged(show)
            }
        }
    }

}
