// Stand-in for Cloud Firestore's app-facing API, which no registry here serves: a document get
// reads the document from this machine's backend stand-in (GET /firestore/{collection}/{document}).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.BackendCall
import com.google.gson.Gson

class FirebaseFirestore private constructor() {
    fun collection(path: String) = CollectionReference(path)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference(val path: String) {
    fun document(id: String) = DocumentReference(this, id)
}

class DocumentReference(val parent: CollectionReference, val id: String) {
    /** Fails when the backend has no such document. */
    fun get(): Task<DocumentSnapshot> = BackendCall.get("/firestore/${parent.path}/$id") { json ->
        @Suppress("UNCHECKED_CAST")
        DocumentSnapshot(id, Gson().fromJson(json, Map::class.java) as Map<String, Any?>)
    }
}

/** A read document: its id and its fields. */
class DocumentSnapshot(val id: String, val data: Map<String, Any?>?) {
    fun get(field: String) = data?.get(field)
}
