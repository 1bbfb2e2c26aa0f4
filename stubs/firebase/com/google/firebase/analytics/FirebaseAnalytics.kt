// Stand-in for Firebase Analytics, which no registry here serves: nothing here reads what the app
// logs, so it keeps none of it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
    }

    fun logEvent(name: String, params: Bundle?) {
    }

    fun setUserProperty(name: String, value: String?) {
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
