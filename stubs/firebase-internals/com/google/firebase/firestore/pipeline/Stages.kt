// Stand-in for Firestore pipeline stages (com.google.firebase.firestore.pipeline), which no registry serves.
package com.google.firebase.firestore.pipeline

open class Stage

class Ordering(@JvmField val field: String)

object SortStage {
    @JvmStatic fun b(ordering: Ordering): Any = ordering.field
}
