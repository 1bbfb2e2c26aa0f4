package com.bumptech.glide

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import app.model.ServerModel
import com.google.gson.Gson

/**
 * The app's preferences holder (not Glide's): `c` is the app's SharedPreferences, set by the
 * Application at start, and the helpers below read and write the values the screens share.
 * AppPreferences is the same holder under its readable names.
 */
object f_2 {
    @JvmField
    var c: SharedPreferences? = null

    val preferences: SharedPreferences? get() = c
    val prefs: SharedPreferences? get() = c
    val sharedPreferences: SharedPreferences? get() = c

    /** The selected server, stored as JSON under SELECTED_SERVER_UP; id -1 when none is stored. */
    fun C(): ServerModel =
        c?.getString("SELECTED_SERVER_UP", null)
            ?.let { runCatching { Gson().fromJson(it, ServerModel::class.java) }.getOrNull() }
            ?: ServerModel()

    /** Stores the selected server. */
    fun m0(server: ServerModel) {
        c?.edit()?.putString("SELECTED_SERVER_UP", Gson().toJson(server))?.apply()
    }

    /** Premium user. */
    fun Q(): Boolean = c?.getBoolean("premium_user", false) ?: false

    /** Yandex ads serve this user (the Russian market); null without preferences. */
    fun O(): Boolean? = c?.getBoolean("isRussian", false)

    /** Whether server rows show their protocol label. */
    fun E(): Boolean? = c?.getBoolean("SHOW_PROTOCOL", false)

    /** First run under the new start strategy (true until the intro was passed). */
    fun N(): Boolean = c?.getBoolean("FIRST_TIME_NEW_STRATEGY", true) ?: true

    /** The packages kept out of the VPN (split tunnelling), as a set the caller may change. */
    fun o(): HashSet<String>? = c?.getStringSet("disabled_app", emptySet())?.let { HashSet(it) }

    /** Counted sessions (first_session). */
    fun D(): Int? = c?.getInt("first_session", 0)

    /** Sessions counted on the current in-app rating day. */
    fun v(): Int? = c?.getInt("IN_APP_RATING_SESSION_COUNT", 0)

    fun h0(count: Int) {
        c?.edit()?.putInt("IN_APP_RATING_SESSION_COUNT", count)?.apply()
    }

    /** Pending connection report (-1: none). */
    fun j0(report: Int) {
        c?.edit()?.putInt("connection_report", report)?.apply()
    }

    /** Country code used for analytics events. */
    fun u(): String? = c?.getString("country_code_for_event", "")

    /** The user's country code as the location lookup stored it ("" before one); feedback sends it. */
    fun currentCountryCode(): String = u().orEmpty()

    /** Start value of the connection countdown in ms (one hour when unset). */
    fun t(): Long = c?.getLong("count_down_start_val", 3600000L) ?: 3600000L

    fun f0(millis: Long) {
        c?.edit()?.putLong("count_down_start_val", millis)?.apply()
    }

    /** User type ("Fr" for a free user). */
    fun n0(userType: String) {
        c?.edit()?.putString("user_type", userType)?.apply()
    }

    /** Purchase time of the subscription. */
    fun k0(time: Long) {
        c?.edit()?.putLong("purchase_time", time)?.apply()
    }

    /** Expiry time of the subscription. */
    fun l0(time: Long) {
        c?.edit()?.putLong("expiry_time", time)?.apply()
    }

    fun f(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    fun selectedServer() = C()
    fun isPremium() = Q()
    fun isYandexAds() = O()
    fun isProtocolLabelShown() = E()
    fun getAdCount() = D()
    fun getRatingCount() = v()
    fun setRatingCount(count: Int) = h0(count)
}

/** The preferences holder under its readable name. */
typealias AppPreferences = f_2
