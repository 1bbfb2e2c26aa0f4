package functions

/** Receives the FeedbackModel a feedback sheet builds (FeedbackCallback is one). */
typealias FeedbackDelegate = (Any?) -> Unit
