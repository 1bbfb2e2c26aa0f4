package ui.servers

import ads.RewardedAdEventListener
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.ServerModel
import ads.YandexRewardedAdHolder as RewardedAdHolder

/** Premium, ad and select handlers for ServerSearchFragment, chosen by [mode]. */
class ServerClickActions(private val f: ServerSearchFragment, private val server: ServerModel, private val mode: Int) : () -> Any {
    /**
     * For "isRussian" users, the ad load is posted to the view. After 1000 ms the ad is shown, but
     * only if the fragment is still attached, since it can detach during the delay.
     */
    override fun invoke(): Any = when (mode) {
        0 -> {
            if (com.bumptech.glide.f_2.c?.getBoolean("isRussian", false) == true) {
                if (f.isAdded && f.activity != null) {
                    f.view?.post(AdLoaderRunnable(f, 0))

                    f.lifecycleScope.launch {
                        delay(1000)
                        if (f.isAdded && f.activity != null) {
                            f.showAdAndApplySettings(server, f.requireActivity())
                        }
                    }

                }
            } else {
                val purchased = com.bumptech.glide.f_2.c?.getBoolean("premium_user", false)
                // A non-premium user who is offline gets a message. Otherwise the purchase screen
                // opens with FROM_SERVER_CLICK true.
                if (!purchased!!) {
                    val activity = f.activity
                    if (activity != null && !ViewUtils.isNetworkAvailable(activity)) {
                        f.activity?.let {
                            ViewUtils.showMessage(it, f.getString(R.string.premium_subscription_requires))
                        }
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("FROM_SERVER_CLICK", true)
                        com.bumptech.glide.d_2.y(f, R.id.premiumFragment, bundle)
                    }
                } else {
                    f.activity?.let {
                        ViewUtils.showMessage(it, f.getString(2132018797))
                    }
                }
            }
            Unit
        }
        1 -> {
            f.onServerClicked(server)
            Unit
        }

        else -> {
            // The server is selected only when the reward is granted. With no loaded ad this
            // counts as not rewarded, and users without "isRussian" get nothing.
            if (com.bumptech.glide.f_2.c?.getBoolean("isRussian", false) == true) {
                val activity = f.requireActivity()
                val onReward: (Boolean) -> Unit = { rewarded ->
                    if (rewarded) f.onServerClicked(server)
                }
                val rewardedAd = RewardedAdHolder.rewardedAd
                if (rewardedAd != null) {
                    rewardedAd.setAdEventListener(RewardedAdEventListener(onReward))
                    rewardedAd.show(activity)
                } else {
                    onReward(false)
                }
            }
            Unit
        }
    }
}
