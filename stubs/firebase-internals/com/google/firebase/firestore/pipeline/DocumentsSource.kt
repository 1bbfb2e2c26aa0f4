// Stand-in for Firestore's documents pipeline source (its R8-renamed step), which no registry serves.
package com.google.firebase.firestore.pipeline

class DocumentsSource(@JvmField val paths: List<String>) {
    companion object {
        @JvmStatic fun a(source: DocumentsSource): Any = source.paths
    }
}
