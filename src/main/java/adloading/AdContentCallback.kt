package adloading

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Full-screen events of the VPN-time rewarded ad (kind 4, the only one built): once it closes or
 * cannot show, the ad is used up and VpnTimeRewardAd.onAdDismissed is told.
 */
class AdContentCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = finish()

    override fun onAdFailedToShowFullScreenContent(error: AdError) = finish()

    private fun finish() {
        VpnTimeRewardAd.rewardedAd = null
        VpnTimeRewardAd.onAdDismissed?.invoke()
    }
}
