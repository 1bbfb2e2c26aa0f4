package com.bumptech.glide

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import app.model.ServerModel
import com.google.gson.Gson

/**
 * The app's preferences holder (not Glide's): [prefs] is the app's SharedPreferences, set by
 * the Application at start, and the helpers below read and write the values the screens share.
 */
object AppPreferences {
    @JvmField
    var prefs: SharedPreferences? = null

    /** The selected server, stored as JSON under SELECTED_SERVER_UP; id -1 when none is stored. */
    fun selectedServer(): ServerModel =
        prefs?.getString("SELECTED_SERVER_UP", null)
            ?.let { runCatching { Gson().fromJson(it, ServerModel::class.java) }.getOrNull() }
            ?: ServerModel()

    /** Stores the selected server. */
    fun saveSelectedServer(server: ServerModel) {
        prefs?.edit()?.putString("SELECTED_SERVER_UP", Gson().toJson(server))?.apply()
    }

    /** Premium user. */
    fun Q(): Boolean = prefs?.getBoolean("premium_user", false) ?: false

    /** Yandex ads serve this user (the Russian market); null without preferences. */
    fun isYandexAds(): Boolean? = prefs?.getBoolean("isRussian", false)

    /** Whether server rows show their protocol label. */
    fun isProtocolLabelShown(): Boolean? = prefs?.getBoolean("SHOW_PROTOCOL", false)

    /** First run under the new start strategy (true until the intro was passed). */
    fun isFirstTimeNewStrategy(): Boolean = prefs?.getBoolean("FIRST_TIME_NEW_STRATEGY", true) ?: true

    /** The packages kept out of the VPN (split tunnelling), as a set the caller may change. */
    fun disabledApps(): HashSet<String>? = prefs?.getStringSet("disabled_app", emptySet())?.let { HashSet(it) }

    /** Counted sessions (first_session). */
    fun sessionCount(): Int? = prefs?.getInt("first_session", 0)

    /** Sessions counted on the current in-app rating day. */
    fun getRatingCount(): Int? = prefs?.getInt("IN_APP_RATING_SESSION_COUNT", 0)

    fun setRatingCount(count: Int) {
        prefs?.edit()?.putInt("IN_APP_RATING_SESSION_COUNT", count)?.apply()
    }

    /** Pending connection report (-1: none). */
    fun setConnectionReport(report: Int) {
        prefs?.edit()?.putInt("connection_report", report)?.apply()
    }

    /** Country code used for analytics events. */
    fun countryCodeForEvent(): String? = prefs?.getString("country_code_for_event", "")

    /** The user's country code as the location lookup stored it ("" before one); feedback sends it. */
    fun currentCountryCode(): String = countryCodeForEvent().orEmpty()

    /** Start value of the connection countdown in ms (one hour when unset). */
    fun countDownStartValue(): Long = prefs?.getLong("count_down_start_val", 3600000L) ?: 3600000L

    fun setCountDownStartValue(millis: Long) {
        prefs?.edit()?.putLong("count_down_start_val", millis)?.apply()
    }

    /** User type ("Fr" for a free user). */
    fun n0(userType: String) {
        prefs?.edit()?.putString("user_type", userType)?.apply()
    }

    /** Purchase time of the subscription. */
    fun k0(time: Long) {
        prefs?.edit()?.putLong("purchase_time", time)?.apply()
    }

    /** Expiry time of the subscription. */
    fun l0(time: Long) {
        prefs?.edit()?.putLong("expiry_time", time)?.apply()
    }

    fun bundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun isPremium() = Q()
}
