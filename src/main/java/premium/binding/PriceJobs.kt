package premium.binding

import android.widget.TextView
import app.databinding.FragmentPremiumBinding
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Splash entry, once the weekly price is known: the weekly plan is picked in the splash plans. */
fun SplashWeeklyPlanSetup(fragment: PremiumFragment, weeklyPrice: String) =
    PremiumPlanBinder(fragment.binding as FragmentPremiumBinding, fragment, 0)()

/**
 * Exit entry, once the weekly price is known: the price in the exit offer, which is then shown in
 * the trial list, and the list's links and countdown.
 */
suspend fun ExitOfferSetup(fragment: PremiumFragment, weeklyPrice: String, desc: TextView) =
    withContext(Dispatchers.Main) {
        fragment.showPrice(desc, weeklyPrice)
        WeeklyExitAnalyticsCoroutine(fragment)
        PrivacyTextSetup(fragment)
    }
