/*
 * Builds the binding for a premium screen by inflating one layout and resolving each required
 * child view by integer ID. invoke looks up the top-level containers in a fixed order and passes
 * each one to a private helper, which resolves the views inside that container and builds its
 * block's binding. invoke then puts all the blocks into one FragmentPremiumBinding. Every method
 * uses the same pattern: a mutable id is set before each lookup, a labelled run block is left on
 * the first null, and the code after the block throws with that id. The object holds no state and
 * can be passed as a plain three-argument function value.
 */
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

// Inflates the premium screen and binds every included layout; the first missing view aborts with its resource name.
object PremiumBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPremiumBinding {
    /**
     * Takes the same arguments as a generated binding's inflate call. It either returns a fully
     * populated binding or throws, so callers never get a partly bound result.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentPremiumBinding {
        // The layout is inflated without attaching. The parent, if given, still supplies layout
        // params to the new root, and the view is added by hand below only when requested.
        val view = inflater.inflate(2131558497, parent, false)
        if (attachToParent) {
            // A caller that passes attachToParent = true must also pass a non-null parent, or the
            // !! throws a NullPointerException before any binding happens.
            parent!!.addView(view)
        }
        // id always holds the ID of the lookup in progress. If that lookup returns null, the throw
        // after the block reports exactly this value, so each assignment must stay directly before
        // its own lookup.
        var id = 2131362079
        // run is inline, so return@missing only leaves this block and falls through to the throw.
        // The plain return further down leaves invoke itself with the finished binding.
        run missing@{
            // For example, if this first lookup fails, id is still 2131362079 and the error names
            // that resource. If it succeeds, id moves on to 2131362237 before the next lookup.
            val plansView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            // The container is bound right after it is found. A missing view inside it throws from
            // bindPlans with that helper's own id, and the outer lookups after it never run.
            val plans = bindPlans(plansView)
            id = 2131362237
            val featuresView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val features = bindFeatures(featuresView)
            id = 2131362333
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missing
            id = 2131362424
            // The result is thrown away. This lookup only enforces that the view exists, so the
            // layout must still contain it even though the binding has no field for it.
            ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@missing
            id = 2131362425
            val loadingLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@missing
            // The inflated root must be a ConstraintLayout, or this cast throws a
            // ClassCastException instead of the missing-view NullPointerException.
            val rootLayout = view as ConstraintLayout
            id = 2131362803
            val planCardsView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            // Each included block is handed its own container view. Lookups are scoped to the root
            // passed in, so the same ID can be resolved separately in different blocks.
            val planCards = bindPlanCards(planCardsView)
            id = 2131362808
            val offerView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val offer = bindOffer(offerView)
            id = 2131362805
            val offerListView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val offerList = bindOfferList(offerListView)
            id = 2131362806
            val animationView = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val animation = bindAnimation(animationView)
            // The argument order must match the FragmentPremiumBinding constructor's parameter
            // order. The views are collected in lookup order, not in constructor order.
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
        // This line is reached only through a return@missing. getResourceName turns the last
        // assigned id into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Resolves the plans block inside the given container. The PremiumPlansBinding is built from
     * the stored views, while each unstored lookup only checks that its view exists.
     */
    private fun bindPlans(root: View): PremiumPlansBinding {
        // The same missing-view pattern applies. The first failing lookup leaves its ID in id for
        // the error message at the end.
        var id = 2131361972
        run missing@{
            // The result is typed as ShimmerMaterialButton, so the view with this ID in the plans
            // block must be that class or a subclass.
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = 2131361995
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362108
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362119
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362333
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362399
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131362401
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131362450
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362682
            // The three plan groups each use three IDs in a row, here 2131362682 to 2131362684,
            // giving a row, an image and a card. This group's three views go to the constructor as
            // planRow1, planImage1 and planCard1.
            val planRow1 = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131362683
            val planImage1 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362684
            val planCard1 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = 2131362722
            ViewBindings.findChildViewById<NavigationBar>(root, id) ?: return@missing
            id = 2131362745
            ViewBindings.findChildViewById<NestedScrollView>(root, id) ?: return@missing
            id = 2131363113
            val planText1 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363140
            val priceText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363141
            val planText2 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363142
            val privacyText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363143
            val planText3 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363166
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363263
            val planRow2 = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131363264
            val planImage2 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131363265
            val planCard2 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = 2131363277
            val planRow3 = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131363278
            val planImage3 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131363279
            val planCard3 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = 2131363280
            val planText4 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            // Besides the root cast, nineteen of the looked-up views are passed on in constructor
            // order. All of them were found by lookups whose results were kept.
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
        // Reached only when a lookup inside bindPlans returned null. The message names the
        // plans-block view that was not found.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Resolves the features block. Several guidelines and containers are only checked for
     * presence, while the texts, images, button and plan views are kept for the binding.
     */
    private fun bindFeatures(root: View): PremiumFeaturesBinding {
        var id = 2131361958
        run missing@{
            // A Guideline that is missing here makes the whole inflate fail, even though it is
            // never stored.
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131361972
            // This ID is also looked up in the other blocks. Lookups are scoped to this block's
            // root, so it finds the features block's own button.
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = 2131362040
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131362073
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131362108
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362185
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131362239
            val featureText1 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362240
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131362241
            val featureText2 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362242
            val featureText3 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362257
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131362287
            val headerImage = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362333
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362722
            ViewBindings.findChildViewById<NavigationBar>(root, id) ?: return@missing
            id = 2131362901
            ViewBindings.findChildViewById<NestedScrollView>(root, id) ?: return@missing
            id = 2131362997
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131363048
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363281
            val bottomText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            // The badge and the two plan cards of the features block.
            id = 2131362119
            val badgeImage = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            // map is inline, so the return@missing inside its lambda still leaves the labelled
            // block. Setting id to each element first means a failure names that exact element.
            // The six IDs match the plan row, image and card IDs used in bindPlans.
            val cards = listOf(2131362682, 2131362683, 2131362684, 2131363277, 2131363278, 2131363279).map {
                id = it
                ViewBindings.findChildViewById<View>(root, it) ?: return@missing
            }
            // The plan views are passed as plain View from the list, except the third and sixth
            // elements. Those two are cast to MaterialCardView, and the cast throws a
            // ClassCastException if either has another type.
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
        // Reached only when a features-block lookup, including one inside the map over the six
        // plan IDs, returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Resolves the plan-cards block. It covers two plan groups, which it keeps as image, card and
     * text views, and only checks the remaining guidelines, containers and texts for presence.
     */
    private fun bindPlanCards(root: View): PlanCardsBinding {
        var id = 2131361958
        run missing@{
            // The lookup order here does not follow the constructor order. Only the order of the
            // id assignments matters for error messages.
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131361972
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = 2131362040
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131362073
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131362108
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362119
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362185
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131362333
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362450
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362682
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131362683
            val planImage1 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362684
            val planCard1 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = 2131362722
            ViewBindings.findChildViewById<NavigationBar>(root, id) ?: return@missing
            id = 2131362997
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131363113
            val planText1 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363142
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363143
            val planText2 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363277
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@missing
            id = 2131363278
            val planImage2 = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131363279
            val planCard2 = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@missing
            id = 2131363280
            val planText3 = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            // The two plan-row LinearLayouts are found but left out of this binding. Only images,
            // cards and texts are passed on.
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
        // Reached only when a plan-cards lookup returned null. The message names the view that was
        // not found.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Resolves the offer block into a PremiumOfferBinding made of the root layout, a button, a
     * title, an image and a bottom text view.
     */
    private fun bindOffer(root: View): PremiumOfferBinding {
        var id = 2131361958
        run missing@{
            ViewBindings.findChildViewById<Guideline>(root, id) ?: return@missing
            id = 2131361972
            // Here the button is only required to be a MaterialButton, while the other blocks ask
            // for ShimmerMaterialButton at this ID.
            val button = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@missing
            id = 2131362108
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131362203
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362333
            val imageView = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362424
            ViewBindings.findChildViewById<ProgressBar>(root, id) ?: return@missing
            id = 2131362425
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@missing
            // This cast comes after the last ConstraintLayout lookup. A root of another type
            // throws a ClassCastException, not the missing-view error.
            val layout = root as ConstraintLayout
            id = 2131362901
            ViewBindings.findChildViewById<SafeScrollView>(root, id) ?: return@missing
            id = 2131363058
            ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363281
            val bottomText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            // The constructor gets the layout, then the button, title, image and bottom text, in
            // that order.
            return PremiumOfferBinding(layout, button, titleText, imageView, bottomText)
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Resolves the offer-list block into the same PremiumOfferBinding type used by bindOffer. Most
     * of its many lookups only check that image and text views exist.
     */
    private fun bindOfferList(root: View): PremiumOfferBinding {
        var id = 2131361972
        run missing@{
            // Unlike most of the helpers, this one starts with the button lookup, so id starts at
            // the button's ID.
            val button = ViewBindings.findChildViewById<ShimmerMaterialButton>(root, id) ?: return@missing
            id = 2131362298
            // This is the first of fifteen presence-only image lookups. Each one fails the whole
            // inflate if its view is absent from the offer-list layout.
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362299
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362300
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362301
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362302
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362307
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362308
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362309
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362310
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362311
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362321
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362322
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362323
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362324
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362325
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362326
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362333
            // The kept image is typed as AppCompatImageView here, while the other blocks use
            // ImageView for this ID.
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@missing
            id = 2131362394
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@missing
            id = 2131362398
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@missing
            id = 2131363102
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363107
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363108
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363109
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363110
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363111
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363122
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363123
            // Only this text is required to be a MaterialTextView. The other texts in this block
            // are checked as plain TextView.
            val titleText = ViewBindings.findChildViewById<MaterialTextView>(root, id) ?: return@missing
            id = 2131363124
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363139
            ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            id = 2131363280
            val bottomText = ViewBindings.findChildViewById<TextView>(root, id) ?: return@missing
            // The arguments go in the order root, button, image, title, bottom text.
            return PremiumOfferBinding(root as ConstraintLayout, button, imageView, titleText, bottomText)
        }
        // Reached only when an offer-list lookup returned null. The message names the view that
        // was not found.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Checks that the animation block contains both of its views and then wraps the root. Neither
     * looked-up view is stored in the result.
     */
    private fun bindAnimation(root: View): RootViewBinding {
        var id = 2131362295
        run missing@{
            // Both lookups here only enforce presence, since their results are thrown away.
            ViewBindings.findChildViewById<ImageView>(root, id) ?: return@missing
            id = 2131362823
            ViewBindings.findChildViewById<LottieAnimationView>(root, id) ?: return@missing
            // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
            return RootViewBinding(root as ConstraintLayout, 9)
        }
        // Reached only when one of the two animation-block lookups returned null. The message
        // names whichever of the two was not found.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
