/*
 * After half a second, writes the yearly price text into the features binding's yearlyTrialC and
 * shows it.
 */
package premium.binding

import app.databinding.PremiumFeaturesBinding
import app.utils.ViewUtils
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import kotlinx.coroutines.delay

suspend fun YearlyTrialPriceUpdater(
    binding: PremiumFeaturesBinding,
    fragment: PremiumFragment
) {

    delay(500)
    val yearlyTrialC = binding.yearlyTrialC as MaterialTextView
    // fragment.yearlyPrice is read after the delay, so a price stored by the purchase callback
    // during the wait is the one shown.
    yearlyTrialC.text = fragment.getString(
        R.string.was_price_year,
        fragment.yearlyPrice
    )
    ViewUtils.show(yearlyTrialC)

}
