package premium.binding

import android.widget.TextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Splash entry, once the weekly price is known: the trial block with its links and countdown. */
suspend fun PriceLaunchBlock(fragment: PremiumFragment, weeklyPrice: String) = PrivacyTextSetup(fragment)

/** Exit entry, once the weekly price is known: the price in the exit offer, which is then shown. */
suspend fun ByteHandler(fragment: PremiumFragment, weeklyPrice: String, desc: TextView) =
    withContext(Dispatchers.Main) {
        fragment.showPrice(desc, weeklyPrice)
        WeeklyExitAnalyticsCoroutine(fragment)
    }
