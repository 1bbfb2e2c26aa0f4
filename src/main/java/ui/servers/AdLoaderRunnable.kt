package ui.servers

import androidx.fragment.app.Fragment
import app.dialogs.showPremiumDialog
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import ads.YandexAdListener
import ads.YandexRewardedAdHolder as RewardedAdHolder

class AdLoaderRunnable(
                                private val f: Fragment,
                                private val mode: Int
                            ): Runnable {
    /**
     * Mode 0 replaces the rewarded ad loader held in RewardedAdHolder. It returns early when the
     * fragment is no longer added or its binding is gone, because the post can run late. Other
     * modes show the premium dialog with buttons that do nothing.
     */
    override fun run() {
        when (mode){
            0->{
            if (!f.isAdded || f.view == null) return
            if (com.bumptech.glide.AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                val context = f.requireView().context

                    val adUnitId = f.getString(R.string.rewardsAdUnitId)

                    RewardedAdHolder.rewardedAdLoader = RewardedAdLoader(context).apply {
                        setAdLoadListener(YandexAdListener(3))
                    }
                    val request = AdRequestConfiguration
                        .Builder(adUnitId)
                        .build()
                    RewardedAdHolder.rewardedAdLoader?.loadAd(request)
                }



        }else->{
            f.activity?.let {
                it.showPremiumDialog(
                    allow = {},
                    dismiss = {}
                )
            }
        }}
    }
}
