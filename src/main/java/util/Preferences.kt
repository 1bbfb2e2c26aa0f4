package util

import android.content.SharedPreferences

/** Stores value under key; does nothing without preferences. */
fun putLongPreference(prefs: SharedPreferences?, key: String, value: Long) {
    prefs?.edit()?.putLong(key, value)?.apply()
}
