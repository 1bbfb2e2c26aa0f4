package common

/**
 * The answer callback that CallbackDispatcher case 3 hands to FeedBackFragment.sendFeedback. Kind
 * 27 takes the backend's answer and shows nothing.
 */
class FeedbackResultCallback(val kind: Int) : (String) -> Unit {
    override fun invoke(answer: String) {}
}
