// Stand-in for Yandex Mobile Ads, which no registry here serves: SDK start, requests, errors and the
// shared plumbing of the other Yandex stand-ins (main-looper posting, placeholder views, the
// full-screen dialog). A load with a blank ad unit id fails; any other id loads.
package com.yandex.mobile.ads.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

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

/** Plumbing shared by the Yandex stand-ins. */
internal object YandexStandIn {
    private val main = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) { main.post(block) }

    fun invalidUnit() = AdRequestError(2, "Invalid ad unit id")

    fun label(context: Context, text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(255, 204, 0))
    }

    /**
     * Shows a full-screen dialog with [text] and a Close button; [onShown] runs once it shows and
     * [onClosed] gets how long it stayed open, in ms.
     */
    fun showScreen(activity: Activity, text: String, onShown: () -> Unit, onClosed: (Long) -> Unit) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(label(activity, text), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(activity).apply {
                this.text = "Close"
                setOnClickListener { dialog.dismiss() }
            })
        })
        var shownAt = 0L
        dialog.setOnShowListener { shownAt = SystemClock.uptimeMillis(); onShown() }
        dialog.setOnDismissListener { onClosed(SystemClock.uptimeMillis() - shownAt) }
        dialog.show()
    }
}
