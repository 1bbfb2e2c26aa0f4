/*
 * Sends the feedback model through the view model's background task, running sendFeedbackRequest
 * on the IO dispatcher and suspending until it finishes.
 */
package app.feedback

import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitFeedback(feedbackViewModel: FeedbackViewModel, feedbackModel: FeedbackModel) {
    feedbackViewModel.backgroundTask.apply {
        withContext(Dispatchers.IO) {
            sendFeedbackRequest(feedbackModel)
        }
    }
}
