package premium.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentPremiumBinding
import databinding.PlanCardsBinding
import app.databinding.PremiumFeaturesBinding
import databinding.PremiumOfferBinding
import app.databinding.PremiumPlansBinding
import databinding.RootViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.NavigationBar
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.SafeScrollView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.button.ShimmerMaterialButton
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

// Inflates the premium screen and binds every included layout; the first missing view aborts with its resource name.
object PremiumBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPremiumBinding {
    /**
     * Has the same shape as a generated binding's `inflate(inflater, parent, attachToParent)`.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentPremiumBinding {
        // The layout is always inflated unattached and added by hand. Inflating with attach set to
        // true would return the parent instead of the inflated root, and the root cast below would
        // then act on the parent.
        val view = inflater.inflate(R.layout.fragment_premium, parent, false)
        if (attachToParent) {
            // When `attachToParent` is true, a null parent fails here with a
            // `NullPointerException` before any view is bound.
            parent!!.addView(view)
        }
        // Starts at the first ID looked up, so a failure on the first lookup is also reported
        // correctly.
        var id = R.id.containerPlans
        // Each lookup leaves the labelled block on null, so `id` still holds the view that was
        // missing when the throw below runs. Assign `id` before each lookup, or the error names
        // the wrong view.
        run missing@{
            // Included layouts are found by their include ID and then bound through their own
            // subtree. A view missing inside one throws from the nested binder, so the message
            // names the inner view, not the include.
            val plansView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val plans = bindPlans(plansView)
            id = R.id.featuresLayout
            val featuresView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val features = bindFeatures(featuresView)
            id = R.id.imgSubClose
            // This ID is also used inside the included layouts. `ViewBindings` scans the root's
            // direct children in order and returns the first match found anywhere under them, so
            // reordering children can change which view is bound.
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = R.id.loading
            // Checked for presence only and not kept. Removing it from the layout still makes
            // inflation fail.
            ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@missing
            id = R.id.loadingLayout
            val loadingLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            // The layout root must be a `ConstraintLayout`. Any other root type throws
            // `ClassCastException` here, after the checks above have passed.
            val rootLayout = view as ConstraintLayout
            id = R.id.premiumCards
            val planCardsView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val planCards = bindPlanCards(planCardsView)
            id = R.id.premiumOffer
            val offerView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val offer = bindOffer(offerView)
            id = R.id.premiumList
            val offerListView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val offerList = bindOfferList(offerListView)
            id = R.id.premiumLoading
            val animationView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val animation = bindAnimation(animationView)
            return FragmentPremiumBinding(
                rootLayout,
                plans,
                features,
                imageView,
                loadingLayout,
                planCards,
                offer,
                offerList,
                animation
            )
        }
        // Reached only through a `return@missing`. `getResourceName` throws
        // `Resources.NotFoundException` if `id` is not a resource in this package, which would
        // replace this message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Binds the plans include. Every listed view must exist, even those only checked and not
     * passed to the binding, and the include root must be a `ConstraintLayout`.
     */
    private fun bindPlans(root: View): PremiumPlansBinding {
        var id = R.id.btnBuy
        run missing@{
            // Lookups here are scoped to `root`, so IDs shared with sibling includes resolve to
            // this include's own views.
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = R.id.btnNext
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.desc
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.diamond
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.imgSubClose
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.layoutPrice
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.layoutTerms
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.mostPopular
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.monthlyCard
            val planRow1 = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.monthlyCheck
            val planImage1 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.monthlyLayout
            val planCard1 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = R.id.navigationView
            ViewBindings.findChildViewById<NavigationBar>(root, id) ?: return@missing
            id = R.id.nestedScroll
            ViewBindings.findChildViewById<NestedScrollView>(root, id) ?: return@missing
            id = R.id.tvMonthlyPrice
            val planText1 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPlanLabel
            val priceText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPriceInfo
            val planText2 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPrivacyLabel
            val privacyText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPlanPrice
            val planText3 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.txtFeature
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.weeklyCard
            val planRow2 = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.weeklyCheck
            val planImage2 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.weeklyLayout
            val planCard2 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = R.id.yearlyCard
            val planRow3 = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.yearlyCheck
            val planImage3 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.yearlyLayout
            val planCard3 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = R.id.yearlyTrialC
            val planText4 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            return PremiumPlansBinding(
                root as ConstraintLayout,
                button,
                titleText,
                imageView,
                planImage1,
                planCard1,
                planText1,
                planText2,
                planText3,
                planImage2,
                planCard2,
                planImage3,
                planCard3,
                planText4,
                planRow1,
                planRow2,
                planRow3,
                priceText,
                privacyText
            )
        }
        // Thrown out of `invoke` unchanged, so callers see this inner ID rather than the include's
        // ID.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Binds the features include. The `Guideline` and layout lookups only enforce that those views
     * exist; only the button, texts and image are kept.
     */
    private fun bindFeatures(root: View): PremiumFeaturesBinding {
        var id = R.id.bottomGuideline
        run missing@{
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.btnBuy
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = R.id.centerLine
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.containerBenefits
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.desc
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.endGuideline
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.featureText1
            val featureText1 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.featureRow
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.featureText2
            val featureText2 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.featureText3
            val featureText3 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.guidelineStart
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.headerImage
            val headerImage = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.imgSubClose
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.navigationView
            ViewBindings.findChildViewById<NavigationBar>(root, id) ?: return@missing
            id = R.id.scrollView
            ViewBindings.findChildViewById<NestedScrollView>(root, id) ?: return@missing
            id = R.id.startGuideline
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.termsText
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPrivacy
            val bottomText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            // The badge and the two plan cards of the features block.
            id = R.id.diamond
            val badgeImage = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            val cards = listOf(R.id.monthlyCard, R.id.monthlyCheck, R.id.monthlyLayout, R.id.yearlyCard, R.id.yearlyCheck, R.id.yearlyLayout).map {
                id = it
                ViewBindings.findChildViewById<View>(root, it) ?: return@missing
            }
            return PremiumFeaturesBinding(
                root as ConstraintLayout,
                button,
                titleText,
                featureText1,
                featureText2,
                featureText3,
                imageView,
                bottomText,
                headerImage,
                badgeImage,
                cards[0],
                cards[1],
                cards[2] as MaterialCardView,
                cards[3],
                cards[4],
                cards[5] as MaterialCardView
            )
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Binds the plan cards include. It has the same checks as the plans include but fewer cards,
     * and only the listed views are required.
     */
    private fun bindPlanCards(root: View): PlanCardsBinding {
        var id = R.id.bottomGuideline
        run missing@{
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.btnBuy
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = R.id.centerLine
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.containerBenefits
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.desc
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.diamond
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.endGuideline
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.imgSubClose
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.mostPopular
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.monthlyCard
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.monthlyCheck
            val planImage1 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.monthlyLayout
            val planCard1 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = R.id.navigationView
            ViewBindings.findChildViewById<NavigationBar>(root, id) ?: return@missing
            id = R.id.startGuideline
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.tvMonthlyPrice
            val planText1 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPrivacyLabel
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPlanPrice
            val planText2 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.yearlyCard
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = R.id.yearlyCheck
            val planImage2 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.yearlyLayout
            val planCard2 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = R.id.yearlyTrialC
            val planText3 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            return PlanCardsBinding(
                root as ConstraintLayout,
                button,
                titleText,
                imageView,
                planImage1,
                planCard1,
                planText1,
                planText2,
                planImage2,
                planCard2,
                planText3
            )
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Binds the offer include. It expects a plain `MaterialButton` and a `SafeScrollView` here,
     * where the other includes use other types for those roles.
     */
    private fun bindOffer(root: View): PremiumOfferBinding {
        var id = R.id.bottomGuideline
        run missing@{
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = R.id.btnBuy
            val button = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@missing
            id = R.id.desc
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.exitImage
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.imgSubClose
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.loading
            ViewBindings.findChildViewById<ProgressBar>(root, id) ?: return@missing
            id = R.id.loadingLayout
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@missing
            // The root cast comes after the loading layout check, so a wrong root type is reported
            // only once every view before it is found.
            val layout = root as ConstraintLayout
            id = R.id.scrollView
            ViewBindings.findChildViewById<SafeScrollView>(root, id) ?: return@missing
            id = R.id.textOffer
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPrivacy
            val bottomText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            return PremiumOfferBinding(layout, button, titleText, imageView, bottomText)
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Returns the same binding type as `bindOffer`, built from a different include. The long run
     * of image and text lookups only enforces that those views exist.
     */
    private fun bindOfferList(root: View): PremiumOfferBinding {
        var id = R.id.btnBuy
        run missing@{
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = R.id.imgCheck1
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgCheck2
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgCheck3
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgCheck4
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgCheck5
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgFree1
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgFree2
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgFree3
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgFree4
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgFree5
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgPremium1
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgPremium2
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgPremium3
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgPremium4
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgPremium5
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgPremium6
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.imgSubClose
            // Looked up as `AppCompatImageView` here, while other includes look up the same ID as
            // `ImageView`.
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = R.id.layoutFree
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@missing
            id = R.id.layoutPremium
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@missing
            id = R.id.tvCompare
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvFeature1
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvFeature2
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvFeature3
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvFeature4
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvFeature5
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvFree
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvHeadline
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = R.id.tvPremium
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.tvTerms
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = R.id.yearlyTrialC
            // Looked up as a plain `TextView`, while the other includes look up this ID as
            // `MaterialTextView`.
            val bottomText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            return PremiumOfferBinding(root as ConstraintLayout, button, imageView, titleText, bottomText)
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Binds the animation include. Both views must exist, but neither is kept.
     */
    private fun bindAnimation(root: View): RootViewBinding {
        var id = R.id.icLoading
        run missing@{
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = R.id.progressAnimation
            ViewBindings.findChildViewById<LottieAnimationView>(root, id) ?: return@missing
            // The root must be a `ConstraintLayout`, and the second argument is passed as is.
            return RootViewBinding(root as ConstraintLayout, 9)
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
