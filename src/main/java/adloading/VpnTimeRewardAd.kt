package adloading

import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * The AdMob rewarded ad that adds VPN time on the connection success screen. RewardedLoadCallback
 * fills it; AdContentCallback empties it when it closes and tells [onAdDismissed].
 */
object VpnTimeRewardAd {
    var rewardedAd: RewardedAd? = null
    var isLoading = false
    var onAdDismissed: (() -> Any?)? = null

    // The name another screen uses for the same member.
    val rewarded get() = rewardedAd
}
