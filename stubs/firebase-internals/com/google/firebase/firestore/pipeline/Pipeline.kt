// Stand-in for Firestore pipeline internals (com.google.firebase.firestore.pipeline), which no
// registry serves: a field reference evaluated against a document.
package com.google.firebase.firestore.pipeline

import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.pipeline.evaluation.EvaluationContext

class Field(@JvmField val path: String) {
    companion object {
        /** The value of [field] in [document]. */
        @JvmStatic
        fun a(field: Field, context: EvaluationContext, document: MutableDocument): Any? = document.data[field.path]
    }
}
