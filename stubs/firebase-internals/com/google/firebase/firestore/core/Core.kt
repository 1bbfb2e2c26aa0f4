// Stand-in for Firestore client internals (com.google.firebase.firestore.core), which no registry
// serves: types and R8-renamed static steps only.
package com.google.firebase.firestore.core

object Transaction { @JvmStatic fun a(transaction: Any?, task: Any?): Any? = task }

object ActivityScope {
    @JvmStatic fun a(activity: Any?, runnable: Runnable) = Unit
    @JvmStatic fun b(activity: Any?, runnable: Runnable) = Unit
}

object FirestoreClient {
    @JvmStatic fun o(client: Any?, source: Any?) = Unit
    @JvmStatic fun v(client: Any?, user: Any?) = Unit
    @JvmStatic fun s(list: Any?, client: Any?) = Unit
}
