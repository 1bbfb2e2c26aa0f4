/*
 * Marks one subscription plan as chosen on the premium screen when invoked as a no-argument
 * function. Index 0 to 2 work on the three-card plans layout, and 3 or any other value work on the
 * two-card features layout. Each branch sets every check icon so that only the chosen plan shows
 * the selected drawable. It then writes the price text from a string resource formatted with the
 * fragment's price. Last, it calls fragment.bindPlan with the chosen card first, the other cards
 * after, three theme colours, a plan string, the price and the description view.
 */
package premium.binding

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import app.databinding.FragmentPremiumBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

/**
 * Marks the plan chosen by [index] as selected and shows its price text.
 */
class PremiumPlanBinder(
    private val binding: FragmentPremiumBinding,
    private val fragment: PremiumFragment,
    private val index: Int
) : Function0<Unit> {
    /**
     * Any index other than 0 to 3, including negatives, selects the yearly plan on the features
     * layout.
     */
    override fun invoke() {
        when (index) {
            0 -> {
                val plans = binding.plans
                // All three icons are reset on every call, so switching from any earlier plan
                // leaves one selected icon without tracking the previous choice.
                plans.weeklyCheck.setImageResource(R.drawable.outer_selected)
                plans.monthlyCheck.setImageResource(R.drawable.outer_unselected)
                plans.yearlyCheck.setImageResource(R.drawable.outer_unselected)
                // weeklyPrice fills the placeholder of the string resource; the same price is
                // passed to bindPlan below.
                plans.priceText.text = fragment.getString(R.string.weekly_7_5, fragment.weeklyPrice)

                // Cards go in as weekly, monthly, yearly, and color_main_csl sits in the first
                // colour position, matching the first card.
                fragment.bindPlan(
                    plans.weeklyCard,
                    plans.monthlyCard,
                    plans.yearlyCard,
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.color_main_csl,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    "weekly-freetrial",
                    fragment.weeklyPrice,
                    plans.desc
                )
            }

            1 -> {
                val plans = binding.plans
                plans.weeklyCheck.setImageResource(R.drawable.outer_unselected)
                plans.monthlyCheck.setImageResource(R.drawable.outer_selected)
                plans.yearlyCheck.setImageResource(R.drawable.outer_unselected)
                plans.priceText.text = fragment.getString(R.string.monthly7_2, fragment.monthlyPrice)

                // The monthly card is placed first and weekly second, so the unselected cards come
                // in a different order than for index 0.
                fragment.bindPlan(
                    plans.monthlyCard,
                    plans.weeklyCard,
                    plans.yearlyCard,
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.color_main_csl,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    "monthly-freetial",
                    fragment.monthlyPrice,
                    plans.desc
                )
            }

            2 -> {
                val plans = binding.plans
                plans.weeklyCheck.setImageResource(R.drawable.outer_unselected)
                plans.monthlyCheck.setImageResource(R.drawable.outer_unselected)
                plans.yearlyCheck.setImageResource(R.drawable.outer_selected)
                plans.priceText.text = fragment.getString(R.string.year_till_cancel, fragment.yearlyPrice)

                // For yearly the order is yearly, monthly, weekly.
                fragment.bindPlan(
                    plans.yearlyCard,
                    plans.monthlyCard,
                    plans.weeklyCard,
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.color_main_csl,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    "yearly-freetrial",
                    fragment.yearlyPrice,
                    plans.desc
                )
            }

            3 -> {

                // The features fields are cast to concrete view types, so a layout with another
                // view type fails here with ClassCastException.
                val features = binding.features

                (features.monthlyCheck as ImageView).setImageResource(R.drawable.outer_selected)
                (features.yearlyCheck as ImageView).setImageResource(R.drawable.outer_unselected)
                (features.featurePriceText as MaterialTextView).text =
                    fragment.getString(R.string.monthly7_2, fragment.monthlyPrice)

                // The features layout has only two cards, so null goes in the third card position,
                // which bindPlan must accept as nullable; all three colours are still passed.
                fragment.bindPlan(
                    (features.monthlyCard as MaterialCardView),
                    (features.yearlyCard as MaterialCardView),
                    null,
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.color_main_csl,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    "monthly-freetrial",
                    fragment.monthlyPrice,
                    (features.desc as MaterialTextView)
                )
            }

            else -> {

                // Mirrors index 3 with the yearly and monthly roles swapped.
                val features = binding.features

                (features.monthlyCheck as ImageView).setImageResource(R.drawable.outer_unselected)
                (features.yearlyCheck as ImageView).setImageResource(R.drawable.outer_selected)
                (features.featurePriceText as MaterialTextView).text =
                    fragment.getString(R.string.year_till_cancel, fragment.yearlyPrice)

                fragment.bindPlan(
                    (features.yearlyCard as MaterialCardView),
                    (features.monthlyCard as MaterialCardView),
                    null,
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.color_main_csl,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    ResourcesCompat.getColor(
                        fragment.resources,
                        R.color.reduced_caption_text,
                        fragment.requireActivity().theme
                    ),
                    "yearly-freetrial",
                    fragment.yearlyPrice,
                    (features.desc as MaterialTextView)
                )
            }
        }
    }
}
