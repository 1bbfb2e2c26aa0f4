package ads

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.rewarded.Reward

/**
 * Events of a shown Yandex rewarded ad: [onReward] is told once, when the ad closes, whether the
 * reward was earned; an ad that cannot show counts as not rewarded.
 */
class RewardedAdEventListener(private val onReward: (Boolean) -> Any?) : com.yandex.mobile.ads.rewarded.RewardedAdEventListener {
    private var rewarded = false

    override fun onRewarded(reward: Reward) {
        rewarded = true
    }

    override fun onAdDismissed() {
        YandexRewardedAdHolder.rewardedAd = null
        onReward(rewarded)
    }

    override fun onAdFailedToShow(error: AdError) {
        YandexRewardedAdHolder.rewardedAd = null
        onReward(false)
    }
}
