package ui.servers

import ads.RewardedAdEventListener
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.model.ServerModel
import ads.YandexRewardedAdHolder as RewardedAdHolder

/** The list tab's name for these actions. */
typealias ServerListAction = ServerClickActions

/** The Special tab's name for these actions. */
typealias ServerSearchAction = ServerClickActions

/** Premium, ad and select handlers for either servers tab ([f]), chosen by [mode]. */
class ServerClickActions(private val f: Fragment, private val server: ServerModel, private val mode: Int) : () -> Any {
    /** Picks [server] on the tab the action came from. */
    private fun select() =
        (f as? ServerSearchFragment)?.selectServer(server) ?: (f as ServerListFragment).selectServer(server)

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
                            ServerClickActions(f, server, 2)()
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
            select()
            Unit
        }

        else -> {
            // The server is selected only when the reward is granted. With no loaded ad this
            // counts as not rewarded, and users without "isRussian" get nothing.
            if (com.bumptech.glide.f_2.c?.getBoolean("isRussian", false) == true) {
                val activity = f.requireActivity()
                val onReward: (Boolean) -> Unit = { rewarded ->
                    if (rewarded) select()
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
