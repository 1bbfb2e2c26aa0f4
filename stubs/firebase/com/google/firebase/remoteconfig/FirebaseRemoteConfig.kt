// Stand-in for Firebase Remote Config, which no registry here serves. Values are strings, as in
// Firebase: the values fetched from this machine's backend stand-in (GET /remoteconfig) once
// activated. A fetch within the minimum interval of the
// last one keeps the fetched values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.BackendCall
import com.google.firebase.Firebase

class FirebaseRemoteConfig private constructor() {
    private var active = mapOf<String, String>()
    private var fetched: Map<String, String>? = null
    private var lastFetch = 0L
    private var settings = FirebaseRemoteConfigSettings(43_200)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches when the last fetch is older than the minimum interval, then activates; true when values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        val cached = fetched
        if (cached != null && now - lastFetch < settings.minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(activate(cached))
        }
        return BackendCall.get("/remoteconfig") { json ->
            val values = json.entrySet().associate { (key, value) ->
                key to if (value.isJsonPrimitive) value.asString else value.toString()
            }
            synchronized(this) {
                fetched = values
                lastFetch = now
                activate(values)
            }
        }
    }

    private fun activate(values: Map<String, String>): Boolean {
        val changed = values != active
        active = values
        return changed
    }

    fun getString(key: String): String = active[key] ?: ""

    fun getLong(key: String): Long = getString(key).toLongOrNull() ?: 0L

    fun getBoolean(key: String): Boolean = getString(key).let { it == "true" || it == "1" }

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}

/** The fetch settings: the least time between two fetches. */
class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 43_200L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

/** A real-time update. */
interface ConfigUpdate

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit) =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
