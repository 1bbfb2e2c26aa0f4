package com.google.firebase.firestore.pipeline.evaluation

/**
 * App callbacks that R8 merged into one class in this library package. Every kind built (4 and 5,
 * the splash and premium interstitials; the dialog callbacks) hands the value on to [target].
 */
class ResultRelay(private val target: (Boolean) -> Any?, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        target(value)
    }
}
