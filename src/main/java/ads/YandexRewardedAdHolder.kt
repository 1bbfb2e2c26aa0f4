package ads

import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

/**
 * The Yandex rewarded ad (extra VPN time on the success screen, a premium server on the server list):
 * YandexAdListener kind 3 fills it and RewardedAdEventListener empties it once the ad closes.
 */
object YandexRewardedAdHolder {
    var loader: RewardedAdLoader? = null
    var rewardedAd: RewardedAd? = null

    // The names other screens use for the same members.
    var rewardedAdLoader by ::loader
    var ad by ::rewardedAd
}
