package ui.servers

import androidx.fragment.app.Fragment
import app.dialogs.showPremiumDialog
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import ads.YandexAdListener
import ads.YandexRewardedAdHolder

class AdLoaderRunnable(
    private val fragment: Fragment,
    private val mode: Int
) : Runnable {
    /**
     * Mode 0 replaces the rewarded ad loader held in YandexRewardedAdHolder. It returns early when
     * the fragment is no longer added or its binding is gone, because the post can run late. Other
     * modes show the premium dialog with buttons that do nothing.
     */
    override fun run() {
        when (mode) {
            0 -> {
                if (!fragment.isAdded || fragment.view == null) return
                if (com.bumptech.glide.AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                    val context = fragment.requireView().context

                    val adUnitId = fragment.getString(R.string.rewardsAdUnitId)

                    YandexRewardedAdHolder.rewardedAdLoader = RewardedAdLoader(context).apply {
                        setAdLoadListener(YandexAdListener(3))
                    }
                    val request = AdRequestConfiguration
                        .Builder(adUnitId)
                        .build()
                    YandexRewardedAdHolder.rewardedAdLoader?.loadAd(request)
                }
            }
            else -> {
                fragment.activity?.let {
                    it.showPremiumDialog(
                        allow = {},
                        dismiss = {}
                    )
                }
            }
        }
    }
}
