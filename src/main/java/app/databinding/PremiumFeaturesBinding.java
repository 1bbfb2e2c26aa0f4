/*
 * Groups the views of one paywall block as public fields: a feature button, description and price
 * texts, header and badge images, and for each of two plans a card, a check mark and an outer card
 * layout. It has no inflate of its own. Another class looks the views up and passes them to the
 * public constructor, which stores them as given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The paywall's feature block with two plan cards (monthly, yearly); PremiumBindingInflater binds
 * it. The texts and cards are kept as plain views, and the callers cast them.
 */
public final class PremiumFeaturesBinding implements ViewBinding {
    /**
     * Private, so read it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final View btnFeature;
    public final View desc;
    public final View featurePriceText;
    public final View tvMonthlyPrice;
    public final View tvYearlyPrice;
    public final View imgFeature;
    public final View yearlyTrialC;
    public final ImageView headerImage;
    public final ImageView badgeImage;
    /**
     * Each plan has three fields, card, check and layout, and only the layout is typed as
     * MaterialCardView.
     */
    public final View monthlyCard;
    public final View monthlyCheck;
    public final MaterialCardView monthlyLayout;
    public final View yearlyCard;
    public final View yearlyCheck;
    public final MaterialCardView yearlyLayout;

    /**
     * Fifteen views follow the root, most typed as View, so the compiler cannot catch swapped
     * arguments. None of them is null-checked.
     */
    public PremiumFeaturesBinding(ConstraintLayout rootView, View btnFeature, View desc, View featurePriceText,
            View tvMonthlyPrice, View tvYearlyPrice, View imgFeature, View yearlyTrialC, ImageView headerImage,
            ImageView badgeImage, View monthlyCard, View monthlyCheck, MaterialCardView monthlyLayout, View yearlyCard,
            View yearlyCheck, MaterialCardView yearlyLayout) {
        this.rootView = rootView;
        this.btnFeature = btnFeature;
        this.desc = desc;
        this.featurePriceText = featurePriceText;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvYearlyPrice = tvYearlyPrice;
        this.imgFeature = imgFeature;
        this.yearlyTrialC = yearlyTrialC;
        this.headerImage = headerImage;
        this.badgeImage = badgeImage;
        this.monthlyCard = monthlyCard;
        this.monthlyCheck = monthlyCheck;
        this.monthlyLayout = monthlyLayout;
        this.yearlyCard = yearlyCard;
        this.yearlyCheck = yearlyCheck;
        this.yearlyLayout = yearlyLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
