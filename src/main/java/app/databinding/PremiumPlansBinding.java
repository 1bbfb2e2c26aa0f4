/*
 * Groups the views of a plan picker. For each plan there is a card layout, a check image, an inner
 * card row and a price text. There are also a shimmer button, a close image, and description,
 * price info, price and privacy texts. It has no inflate method: the public constructor stores the
 * eighteen views and the root it receives, and another class does the lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.button.ShimmerMaterialButton;

/** The paywall's three-plan block (weekly, monthly, yearly); PremiumBindingInflater binds it. */
public final class PremiumPlansBinding implements ViewBinding {
    /**
     * Private, reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * The block's sole button field; no weekly or yearly counterpart exists.
     */
    public final ShimmerMaterialButton monthlyButton;
    public final MaterialTextView desc;
    public final ImageView imgSubClose;
    /**
     * For each plan, the check is an ImageView, the layout a MaterialCardView and the inner card a
     * LinearLayout. The plans differ only in name, so code choosing a plan must pick the matching
     * set.
     */
    public final ImageView monthlyCheck;
    public final MaterialCardView monthlyLayout;
    public final MaterialTextView tvMonthlyPrice;
    public final MaterialTextView tvPriceInfo;
    public final MaterialTextView tvWeeklyPrice;
    public final ImageView weeklyCheck;
    public final MaterialCardView weeklyLayout;
    public final ImageView yearlyCheck;
    public final MaterialCardView yearlyLayout;
    public final MaterialTextView tvYearlyPrice;
    public final LinearLayout monthlyCard;
    public final LinearLayout weeklyCard;
    public final LinearLayout yearlyCard;
    public final MaterialTextView priceText;
    public final MaterialTextView tvPremiumPrivacy;

    /**
     * Arguments are not grouped by plan: weekly and yearly fields sit between the monthly ones,
     * and the three LinearLayout cards come last. Callers must follow this exact order, and
     * nothing is null-checked.
     */
    public PremiumPlansBinding(ConstraintLayout rootView, ShimmerMaterialButton monthlyButton, MaterialTextView desc,
            ImageView imgSubClose, ImageView monthlyCheck, MaterialCardView monthlyLayout, MaterialTextView tvMonthlyPrice,
            MaterialTextView tvPriceInfo, MaterialTextView tvWeeklyPrice, ImageView weeklyCheck, MaterialCardView weeklyLayout,
            ImageView yearlyCheck, MaterialCardView yearlyLayout, MaterialTextView tvYearlyPrice, LinearLayout monthlyCard,
            LinearLayout weeklyCard, LinearLayout yearlyCard, MaterialTextView priceText, MaterialTextView tvPremiumPrivacy) {
        this.rootView = rootView;
        this.monthlyButton = monthlyButton;
        this.desc = desc;
        this.imgSubClose = imgSubClose;
        this.monthlyCheck = monthlyCheck;
        this.monthlyLayout = monthlyLayout;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvPriceInfo = tvPriceInfo;
        this.tvWeeklyPrice = tvWeeklyPrice;
        this.weeklyCheck = weeklyCheck;
        this.weeklyLayout = weeklyLayout;
        this.yearlyCheck = yearlyCheck;
        this.yearlyLayout = yearlyLayout;
        this.tvYearlyPrice = tvYearlyPrice;
        this.monthlyCard = monthlyCard;
        this.weeklyCard = weeklyCard;
        this.yearlyCard = yearlyCard;
        this.priceText = priceText;
        this.tvPremiumPrivacy = tvPremiumPrivacy;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
