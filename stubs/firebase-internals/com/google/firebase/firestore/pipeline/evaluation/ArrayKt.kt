// Stand-in for Firestore's array evaluation helper (its R8-renamed step), which no registry serves.
package com.google.firebase.firestore.pipeline.evaluation

object ArrayKt {
    @JvmStatic fun a(values: List<Any>): Any = values
}
