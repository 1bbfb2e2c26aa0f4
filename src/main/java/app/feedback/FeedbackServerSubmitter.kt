/*
 * Runs backgroundTask.load on the caller's dispatcher, then hands its flag list to showUserMessage
 * on the main thread.
 */
package app.feedback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun submitToServer(
    feedbackViewModel: FeedbackViewModel,
    showUserMessage: (List<Boolean>) -> Unit
) {
    feedbackViewModel.backgroundTask.apply {
        val messageSent = load()
        withContext(Dispatchers.Main) {
            showUserMessage.invoke(messageSent)
        }
    }
}
