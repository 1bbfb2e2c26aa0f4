/*
 * Picks a localized prompt for the feedback type and passes it to sendMessage; it calls nothing
 * that suspends.
 */
package app.feedback

import android.content.Context
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.FeedBackType

suspend fun sendFeedbackMessage(
    feedBackType: FeedBackType?,
    context: Context,
    sendMessage: (String) -> Unit
) {
    // Both problem types share the please_write_message prompt, and a null type falls back to the
    // same complaint prompt as COMPLAIN_ABOUT_PRIVATE_VPN.
    val message = when (feedBackType) {
        FeedBackType.PROBLEM_WITH_PRIVATE_VPN -> context.getString(R.string.please_write_message)
        FeedBackType.SUGGESTIONS -> context.getString(R.string.suggested_features_request)
        FeedBackType.PROBLEM_WITH_CONNECTIONS_ON_PRIVATE_VPN -> context.getString(R.string.please_write_message)
        FeedBackType.PROBLEM_WITH_PAYMENT -> context.getString(R.string.payment_e7)
        FeedBackType.FEATURE_TO_ADD_REQUEST -> context.getString(R.string.feature_request_message)
        FeedBackType.SUGGESTION_FOR_NEW_SERVERS_REQUEST -> context.getString(R.string.suggested_servers_request)
        FeedBackType.COMPLAIN_ABOUT_PRIVATE_VPN -> context.getString(R.string.enter_your_complain_in_detail)
        FeedBackType.OTHER -> context.getString(R.string.type_your_message)
        else -> context.getString(R.string.enter_your_complain_in_detail)
    }

    sendMessage.invoke(message)
}
