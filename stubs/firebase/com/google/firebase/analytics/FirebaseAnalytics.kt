// Stand-in for Firebase Analytics, which no registry here serves: it records the events and user
// properties the app logs, in memory, while collection is enabled.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /** The logged events, oldest first: name and parameters. */
    val events = mutableListOf<Pair<String, Bundle?>>()
    val userProperties = mutableMapOf<String, String?>()
    private var enabled = true

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun logEvent(name: String, params: Bundle?) {
        if (enabled) synchronized(events) { events.add(name to params) }
    }

    fun setUserProperty(name: String, value: String?) {
        if (enabled) userProperties[name] = value
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
