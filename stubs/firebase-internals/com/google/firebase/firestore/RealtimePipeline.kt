// Stand-in for Firestore's realtime pipeline internals (its R8-renamed stage check), which no
// registry serves.
package com.google.firebase.firestore

object RealtimePipeline {
    @JvmStatic fun a(stage: Any?): Any = Unit
}
