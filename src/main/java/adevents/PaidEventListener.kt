package adevents

import app.dialogs.logAdPaidEvent
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Paid events of AdMob ads, merged into one class; [kind] is the ad format: 24 interstitial,
 * 25 native, 26 rewarded, 27 banner. Every event is logged the same way.
 */
class PaidEventListener(@Suppress("UNUSED_PARAMETER") kind: Int) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) = logAdPaidEvent(value)
}
