// Stand-in for Yandex Mobile Ads, which no registry here serves: SDK start, requests, errors and the
// shared plumbing of the other Yandex stand-ins (main-looper posting, placeholder views, the
// full-screen dialog). A load with a blank ad unit id fails; any other id loads.
package com.yandex.mobile.ads.common

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.StandIn

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        YandexStandIn.post { listener.onInitializationCompleted() }
    }

    /** The stand-in never marks failed ad slots on screen, so there is nothing to switch. */
    @JvmStatic
    fun enableDebugErrorIndicator(enabled: Boolean) {}
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String)

/** What an impression earned; the stand-in reports impressions without data. */
interface ImpressionData

/** Plumbing shared by the Yandex stand-ins: the AdMob stand-in's, with Yandex's own error. */
internal object YandexStandIn {
    fun post(block: () -> Unit) = StandIn.post(block)

    fun invalidUnit() = AdRequestError(2, "Invalid ad unit id")

    fun label(context: Context, text: String) = StandIn.label(context, text)

    /** See [StandIn.showScreen]. */
    fun showScreen(activity: Activity, text: String, onShown: () -> Unit, onClosed: (Long) -> Unit) =
        StandIn.showScreen(activity, text, onShown, onClosed)
}
