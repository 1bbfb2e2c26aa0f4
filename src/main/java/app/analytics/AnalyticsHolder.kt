package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The analytics instance and the device facts sent with events; AppInitializer fills them at start.
 */
object AnalyticsHolder {
    lateinit var myFirebaseAnalytics: FirebaseAnalytics

    /** The same instance as myFirebaseAnalytics. */
    var analytics: FirebaseAnalytics
        get() = myFirebaseAnalytics
        set(value) {
            myFirebaseAnalytics = value
        }

    var appVersion = ""
    var deviceInfo = ""
    var deviceVersion = ""

    /** Logs event with a parameter of the same name, the way the screens log their events. */
    fun logEvent(event: String) {
        if (!::myFirebaseAnalytics.isInitialized) return
        myFirebaseAnalytics.logEvent(event, Bundle().apply { putString(event, event) })
    }

    /** Logs event with its details under "details", the way the servers repository logs. */
    fun logEvent(event: String, details: String) {
        if (!::myFirebaseAnalytics.isInitialized) return
        myFirebaseAnalytics.logEvent(event, Bundle().apply { putString("details", details) })
    }

    /** Sets a user property. */
    fun setProperty(name: String, value: String?) {
        if (!::myFirebaseAnalytics.isInitialized) return
        myFirebaseAnalytics.setUserProperty(name, value)
    }
}
