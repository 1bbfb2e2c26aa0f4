package com.google.firebase.firestore.pipeline.evaluation

/**
 * App lambdas that R8 merged into one class in this library package. Kind 11 tells from the list of
 * purchases whether the user is premium (any purchase held); kind 13 ends an ad that nothing else
 * waits for, so it does nothing.
 */
class b_2(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        11 -> !(value as List<*>?).isNullOrEmpty()
        else -> Unit
    }
}
