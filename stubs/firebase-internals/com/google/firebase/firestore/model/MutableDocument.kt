// Stand-in for Firestore's internal document model (com.google.firebase.firestore.model), which no registry serves.
package com.google.firebase.firestore.model

class MutableDocument(@JvmField val data: Map<String, Any?>)
