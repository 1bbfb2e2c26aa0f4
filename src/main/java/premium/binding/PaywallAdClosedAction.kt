package premium.binding

import app.state.AppState
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

/**
 * What the paywall does once its interstitial is over, or when none was shown: the ad flag goes down
 * and the screen moves on. [kind] tells the close actions of [PremiumClickAction] apart; each moves
 * on the same way, and only while the screen is still attached.
 */
class PaywallAdClosedAction(private val fragment: PremiumFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        AppState.showingAd = false
        if (fragment.isAdded) {
            fragment.openNext()
        }
    }
}
