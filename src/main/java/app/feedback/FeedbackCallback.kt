/*
 * Handles the results of the feedback flow as one callable type whose behaviour is picked by an
 * integer id. Ids 0, 1, 2, 8, 9, 10 and 12 receive a FeedbackModel and send it through the
 * fragment with a fixed FeedBackType, handing over a new FeedbackCallback with the id to run next.
 * Ids 3 to 7, 11 and every other id treat the parameter as a String and show it as a snackbar on
 * the feedback root view.
 */
package app.feedback

import app.dialogs.showSnackbar
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.FeedBackType
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment

class FeedbackCallback(
    private val fragment: FeedBackFragment,
    private val feedbackId: Int
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        when (feedbackId) {
            // The ids form two-step chains. For example, 1 sends TooManyADS and passes id 3, whose
            // branch shows the message as a snackbar; likewise 0 leads to 5, 2 to 4, 8 to 6, 9 to
            // 7 and 10 to 11.
            0 -> fragment.sendFeedback(
                param as FeedbackModel,
                FeedBackType.NewProtocol,
                FeedbackCallback(fragment, 5)
            )

            1 -> fragment.sendFeedback(
                param as FeedbackModel,
                FeedBackType.TooManyADS,
                FeedbackCallback(fragment, 3)
            )

            2 -> fragment.sendFeedback(
                param as FeedbackModel,
                FeedBackType.InAppPurchase,
                FeedbackCallback(fragment, 4)
            )

            // The snackbar branches need the fragment's binding to be non-null when they run, or
            // the !! throws.
            3 -> showSnackbar(
                fragment.binding!!.rootFeedback,
                param as String
            )

            4 -> showSnackbar(
                fragment.binding!!.rootFeedback,
                param as String
            )

            5 -> showSnackbar(
                fragment.binding!!.rootFeedback,
                param as String
            )

            6 -> showSnackbar(
                fragment.binding!!.rootFeedback,
                param as String
            )

            7 -> showSnackbar(
                fragment.binding!!.rootFeedback,
                param as String
            )

            8 -> fragment.sendFeedback(
                param as FeedbackModel,
                FeedBackType.AppCrash,
                FeedbackCallback(fragment, 6)
            )

            9 -> fragment.sendFeedback(
                param as FeedbackModel,
                FeedBackType.OtherIssue,
                FeedbackCallback(fragment, 7)
            )

            10 -> fragment.sendFeedback(
                param as FeedbackModel,
                FeedBackType.ConnectivityIssue,
                FeedbackCallback(fragment, 11)
            )

            11 -> showSnackbar(
                fragment.binding!!.rootFeedback,
                param as String
            )

            // Id 13 has no branch of its own, so the callback passed here lands in else and also
            // shows a snackbar.
            12 -> fragment.sendFeedback(
                param as FeedbackModel,
                FeedBackType.LocationMissing,
                FeedbackCallback(fragment, 13)
            )

            else -> showSnackbar(
                fragment.binding!!.rootFeedback,
                param as String
            )
        }
    }
}
