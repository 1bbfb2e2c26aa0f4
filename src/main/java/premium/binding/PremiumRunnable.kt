package premium.binding

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

/**
 * Shows the interstitial that a splash close found loaded, through the matching
 * [PremiumClickAction]: kinds 1 and 4 the Yandex one, 2 the splash one of later runs, the others
 * the first-run splash one.
 */
class PremiumRunnable(private val fragment: PremiumFragment, private val kind: Int) : Runnable {
    override fun run() = PremiumClickAction(fragment, when (kind) {
        1, 4 -> 4
        2 -> 7
        else -> 3
    })()
}
