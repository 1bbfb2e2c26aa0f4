// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: requests, sizes, the banner
// view, listeners, errors and paid events. A load with a blank ad unit id fails through the failure
// callback; any other id loads, posted to the main looper like the SDK does. A loaded banner shows a
// plain placeholder with the word "Ad"; a full-screen ad is a plain dialog the user closes.
package com.google.android.gms.ads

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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

open class AdRequest internal constructor() {
    open class Builder {
        open fun build(): AdRequest = AdRequest()
    }
}

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)

        /** Anchored adaptive banner for [width] dp: taller on wider screens. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, if (width >= 728) 90 else if (width >= 468) 60 else 50)
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "{ Code: $code, Message: $message, Domain: $domain }"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** Revenue of one impression; a stand-in ad earns nothing. */
class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
}

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

/** Banner: after a successful load it holds a placeholder with the word "Ad". */
class AdView(context: Context) : FrameLayout(context) {
    private var size: AdSize? = null
    private var paidListener: OnPaidEventListener? = null
    private var loaded = false
    private var impressed = false

    var adUnitId: String = ""
        @JvmName("adUnitId") get
        @JvmName("adUnitId") set
    var adListener: AdListener? = null
        @JvmName("adListener") get
        @JvmName("adListener") set

    fun setAdUnitId(id: String) { adUnitId = id }
    fun setAdListener(listener: AdListener?) { adListener = listener }
    fun setAdSize(size: AdSize) { this.size = size }
    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun loadAd(request: AdRequest) {
        val unit = adUnitId
        StandIn.post {
            if (unit.isBlank()) {
                adListener?.onAdFailedToLoad(StandIn.invalidUnit())
            } else {
                removeAllViews()
                val height = size?.height?.let { (it * resources.displayMetrics.density).toInt() }
                addView(StandIn.label(context, "Ad"), LayoutParams(LayoutParams.MATCH_PARENT, height ?: LayoutParams.WRAP_CONTENT))
                loaded = true
                adListener?.onAdLoaded()
                if (isAttachedToWindow) impression()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loaded) impression()
    }

    private fun impression() {
        if (impressed) return
        impressed = true
        adListener?.onAdImpression()
        paidListener?.onPaidEvent(StandIn.noRevenue())
    }
}

/** Shared plumbing of the stand-in: main-looper posting, placeholder views, the full-screen dialog. */
internal object StandIn {
    const val DOMAIN = "com.google.android.gms.ads"
    private val main = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) { main.post(block) }

    fun invalidUnit() = LoadAdError(1, "Invalid ad unit id.", DOMAIN)

    fun noRevenue() = AdValue(0, "USD", 0L)

    fun label(context: Context, text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(255, 214, 102))
    }

    /**
     * Shows a full-screen dialog with [text] and a Close button; [onShown] runs once it shows and
     * [onClosed] gets how long it stayed open, in ms.
     */
    fun showScreen(activity: Activity, text: String, onShown: () -> Unit, onClosed: (Long) -> Unit) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            addView(label(activity, text), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(activity).apply {
                this.text = "Close"
                setOnClickListener { dialog.dismiss() }
            })
        }
        var shownAt = 0L
        dialog.setContentView(layout)
        dialog.setOnShowListener { shownAt = SystemClock.uptimeMillis(); onShown() }
        dialog.setOnDismissListener { onClosed(SystemClock.uptimeMillis() - shownAt) }
        dialog.show()
    }
}
