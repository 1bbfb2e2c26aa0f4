/*
 * Handles results that come back to the premium screen, and kind decides what a result means. Most
 * kinds take a Boolean: on true they clear FirstRunSplashInterstitial's loaded flag and ad, then
 * call refreshPlans. Kinds 4 and 6 call navigatePoppingUpTo instead. Kind 8 takes a map of
 * ProductDetails by product id and picks the product for whichever entry flag is set on the
 * fragment. It then writes that product's weekly, monthly and yearly prices into fragment fields,
 * binding views and planType. The price blocks run yearly, then monthly, then weekly, so later
 * plans overwrite the views and planType they share with earlier ones.
 */
package premium.binding

import androidx.lifecycle.lifecycleScope
import ads.FirstRunSplashInterstitial
import app.databinding.FragmentPremiumBinding
import app.state.AppState
import app.utils.ViewUtils
import com.android.billingclient.api.ProductDetails
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind is fixed when the callback is built, so each instance always takes the same branch of
 * invoke.
 */
class PremiumPurchaseCallback(
    val fragment: PremiumFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    /**
     * value must match the kind: a Map<String, ProductDetails> for kind 8 and a Boolean for every
     * other kind. A null or differently typed value makes the cast throw.
     */
    override fun invoke(value: Any?) {
        when (kind) {

            // Kinds 0, 1, 2, 3, 5 and 7 behave the same: a true value drops the stored
            // interstitial state, and refreshPlans runs whether the value is true or false.
            0 -> {
                val trueFamily = value as Boolean
                if (trueFamily) {
                    FirstRunSplashInterstitial.isLoaded = false
                    FirstRunSplashInterstitial.ad = null
                }
                fragment.refreshPlans()
            }

            1 -> {
                val trueExitRemove = value as Boolean
                if (trueExitRemove) {
                    FirstRunSplashInterstitial.isLoaded = false
                    FirstRunSplashInterstitial.ad = null
                }
                fragment.refreshPlans()
            }

            2 -> {
                val trueExitContinue = value as Boolean
                if (trueExitContinue) {
                    FirstRunSplashInterstitial.isLoaded = false
                    FirstRunSplashInterstitial.ad = null
                }
                fragment.refreshPlans()
            }

            3 -> {
                val trueHomeLite = value as Boolean
                if (trueHomeLite) {
                    FirstRunSplashInterstitial.isLoaded = false
                    FirstRunSplashInterstitial.ad = null
                }
                fragment.refreshPlans()
            }

            4 -> {
                // The Boolean is cast but never read, so navigation happens for both true and
                // false.
                value as Boolean
                com.bumptech.glide.ViewExtensions.navigatePoppingUpTo(fragment, R.id.btn_purchase_yearly, R.id.connectFragment, null)
            }

            5 -> {
                val success = value as Boolean
                if (success) {
                    FirstRunSplashInterstitial.isLoaded = false
                    FirstRunSplashInterstitial.ad = null
                }
                fragment.refreshPlans()
            }

            6 -> {
                value as Boolean
                com.bumptech.glide.ViewExtensions.navigatePoppingUpTo(fragment, R.id.btn_purchase_yearly, R.id.connectFragment, null)
            }

            7 -> {
                val success = value as Boolean
                if (success) {
                    FirstRunSplashInterstitial.isLoaded = false
                    FirstRunSplashInterstitial.ad = null
                }
                fragment.refreshPlans()
            }

            8 -> {
                // The map is keyed by product id. The cast is unchecked, so a wrong entry type
                // only surfaces when an entry is used.
                val productDetailsMap = value as Map<String, ProductDetails>

                // The first true flag in this order picks the product. For example, if both
                // fromSplash and fromGiftBox are set, the splash product id is used. fromHomeNewUi
                // and fromHomeIap share one id, and with no flag set the result is null.
                val currentProductDetails = when {
                    fragment.fromExitDialog -> productDetailsMap["exit_remove_ads_iap_138"]
                    fragment.fromSplash -> productDetailsMap["splash_iap_ret_135_wmy"]
                    fragment.fromMarketingExp -> {
                        // AppState.expSplIapFtu picks the variant: 0, 1 and 2 each map to their
                        // own id, and any other value, say 5, falls back to the same id as 0.
                        val marketingSubId = when (AppState.expSplIapFtu) {
                            0L -> "mar_exp_splftu_wk_164_strt_pro_def"
                            1L -> "mar_exp_splftu_wk_164_strt_pro_var"
                            2L -> "mar_exp_splftu_wk_164_strt_pro_highprice"
                            else -> "mar_exp_splftu_wk_164_strt_pro_def"
                        }
                        productDetailsMap[marketingSubId]
                    }
                    fragment.fromHomeNewUi -> productDetailsMap["new_ui_home_iap_dialog"]
                    fragment.fromHomeIap -> productDetailsMap["new_ui_home_iap_dialog"]
                    fragment.fromMoreIap -> productDetailsMap["new_ui_more_iap_dialog"]
                    fragment.fromServerStrategy -> productDetailsMap["new_server_strategy"]
                    fragment.fromExtraTime -> productDetailsMap["new_ui_extratime"]
                    fragment.fromGiftBox -> productDetailsMap["new_ui_giftbox"]
                    else -> null
                }

                // selectedDetails is overwritten even with null, so a lookup that finds nothing
                // clears the previous selection and skips everything in the let below.
                fragment.selectedDetails = currentProductDetails

                currentProductDetails?.let { details ->
                    val weeklyOffer = fragment.findOffer(details, "P1W")
                    val monthlyOffer = fragment.findOffer(details, "P1M")
                    val yearlyOffer = fragment.findOffer(details, "P1Y")
                    val threeDayOffer = fragment.findOffer(details, "P3D")

                    // The periods passed to findOffer above are ISO 8601 billing periods of one
                    // week, month, year and three days. Each price is the formatted price of the
                    // offer's first pricing phase, and a missing offer or phase leaves it null.
                    val weeklyPrice = weeklyOffer?.pricingPhases?.pricingPhaseList?.get(0)?.getFormattedPrice()
                    val monthlyPrice = monthlyOffer?.pricingPhases?.pricingPhaseList?.get(0)?.getFormattedPrice()
                    val yearlyPrice = yearlyOffer?.pricingPhases?.pricingPhaseList?.get(0)?.getFormattedPrice()
                    val threeDayPrice = threeDayOffer?.pricingPhases?.pricingPhaseList?.get(0)?.getFormattedPrice()

                    // Each found price is kept on the fragment and shown in several layouts. The
                    // yearly, monthly and weekly blocks share tvPriceInfo, and the yearly and
                    // monthly blocks share iapDialogLayout.yearlyTrialC, so a later block
                    // overwrites what an earlier one wrote there.
                    if (yearlyPrice != null) {
                        fragment.yearlyPrice = yearlyPrice
                        (fragment.binding as FragmentPremiumBinding).let { binding ->
                            binding.splashLayout.tvPriceInfo.text = fragment.getString(R.string.was_price_year, yearlyPrice)
                            (binding.giftBoxLayout.tvYearlyPrice as MaterialTextView).text =
                                fragment.getString(R.string.was_price_year, yearlyPrice)
                            (binding.iapDialogLayout.yearlyTrialC as MaterialTextView).text =
                                fragment.getString(R.string.was_price_year, yearlyPrice)
                            (binding.iapDialogLayout.tvYearlyPrice as MaterialTextView).text = yearlyPrice
                            binding.splashLayout.tvYearlyPrice.text = yearlyPrice
                        }
                    }

                    if (monthlyPrice != null) {
                        fragment.monthlyPrice = monthlyPrice
                        (fragment.binding as FragmentPremiumBinding).let { binding ->
                            (binding.iapDialogLayout.tvMonthlyPrice as MaterialTextView).text = monthlyPrice
                            (binding.iapDialogLayout.yearlyTrialC as MaterialTextView).text =
                                fragment.getString(R.string.was_price_month, monthlyPrice)
                            binding.splashLayout.tvMonthlyPrice.text = monthlyPrice
                            binding.splashLayout.tvPriceInfo.text = fragment.getString(R.string.was_price_month, monthlyPrice)
                        }
                    }

                    if (weeklyPrice != null) {
                        fragment.weeklyPrice = weeklyPrice
                        (fragment.binding as FragmentPremiumBinding).let { binding ->
                            binding.splashLayout.tvWeeklyPrice.text = weeklyPrice
                            binding.trialLayout.yearlyTrialC.text = fragment.getString(R.string.weekly_price_closebutton, weeklyPrice)
                            (binding.exitLayout.tvPrivacy as MaterialTextView).text =
                                fragment.getString(R.string.was_price, weeklyPrice)
                            // Example: with yearly and weekly prices present and no monthly one,
                            // splashLayout.tvPriceInfo ends with the weekly was_price text,
                            // because this block runs last.
                            binding.splashLayout.tvPriceInfo.text = fragment.getString(R.string.was_price, weeklyPrice)
                        }
                    }

                    // A second pass picks the description view and planType for the entry source.
                    // fromExitDialog has no yearly case, and only fromGiftBox gets the discount
                    // plan type.
                    if (yearlyPrice != null) {
                        when {
                            fragment.fromSplash -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.splashLayout.desc, yearlyPrice)
                                    fragment.planType = "yearly-freetrial"
                                }
                            }

                            // The marketing source only records planType; no description view is
                            // filled for it.
                            fragment.fromMarketingExp -> {
                                fragment.planType = "yearly-freetrial"
                            }

                            fragment.fromHomeNewUi -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.iapDialogLayout.desc as MaterialTextView, yearlyPrice)
                                    fragment.planType = "yearly-freetrial"
                                }
                            }

                            fragment.fromHomeIap -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.iapDialogLayout.desc as MaterialTextView, yearlyPrice)
                                    fragment.planType = "yearly-freetrial"
                                }
                            }

                            fragment.fromMoreIap -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.iapDialogLayout.desc as MaterialTextView, yearlyPrice)
                                    fragment.planType = "yearly-freetrial"
                                }
                            }

                            fragment.fromGiftBox -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.giftBoxLayout.desc as MaterialTextView, yearlyPrice)
                                    fragment.planType = "yearly-discount"
                                }
                            }

                            fragment.fromExtraTime -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.iapDialogLayout.desc as MaterialTextView, yearlyPrice)
                                    fragment.planType = "yearly-freetrial"
                                }
                            }

                            fragment.fromServerStrategy -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.iapDialogLayout.desc as MaterialTextView, yearlyPrice)
                                    fragment.planType = "yearly-freetrial"
                                }
                            }
                        }
                    }

                    // Only the splash and marketing sources react to a monthly price, replacing
                    // the yearly planType set above.
                    if (monthlyPrice != null) {
                        when {
                            fragment.fromSplash -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.splashLayout.desc, monthlyPrice)
                                    fragment.planType = "monthly-freetial"
                                }
                            }

                            fragment.fromMarketingExp -> {
                                fragment.planType = "monthly-freetrial"
                            }
                        }
                    }

                    // weekly
                    if (weeklyPrice != null) {
                        // This block runs last. For a splash product with all three offers, the
                        // splash description finally shows the weekly price and planType ends as
                        // weekly-freetrial.
                        when {
                            fragment.fromSplash -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    fragment.showPrice(binding.splashLayout.desc, weeklyPrice)
                                    // `SplashWeeklyPlanSetup` runs on the fragment's
                                    // `lifecycleScope`, so it is cancelled when that lifecycle is
                                    // destroyed.
                                    fragment.lifecycleScope.launch {
                                        SplashWeeklyPlanSetup(fragment, weeklyPrice)
                                    }
                                    // launch returns at once, so planType is set before
                                    // SplashWeeklyPlanSetup has run.
                                    fragment.planType = "weekly-freetrial"
                                }
                            }

                            fragment.fromMarketingExp -> {
                                fragment.planType = "weekly-freetrial"
                            }

                            fragment.fromExitDialog -> {
                                (fragment.binding as FragmentPremiumBinding).let { binding ->
                                    val desc = binding.exitLayout.desc as MaterialTextView
                                    // The `desc` view is read on the calling thread before
                                    // `ExitOfferSetup` runs on `Dispatchers.IO`.
                                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                                        ExitOfferSetup(fragment, weeklyPrice, desc)
                                    }
                                    fragment.planType = "weekly-freetrial"
                                }
                            }
                        }
                    }

                    // lastDetails is updated only inside this let. When no product was found, it
                    // keeps the earlier details while selectedDetails is null.
                    fragment.lastDetails = fragment.selectedDetails
                }
            }

            9 -> {
                // Kind 9 only checks that the value is a Boolean and has no other effect.
                value as Boolean
            }

            else -> {
                // Any kind not listed, such as 10 or -1, ends a loading state. The loading
                // animation is hidden either way, and a false value also shows a toast if the
                // fragment still has an activity.
                val success = value as Boolean
                (fragment.binding as FragmentPremiumBinding).apply {
                    ViewUtils.hide(loadingAnim)
                    if (!success) {
                        fragment.activity?.let { parentActivity ->
                            ViewUtils.showToast(parentActivity, fragment.getString(R.string.something_went_wrong))
                        }
                    }
                }
            }
        }
    }
}
