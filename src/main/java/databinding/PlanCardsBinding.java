package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.button.ShimmerMaterialButton;

/**
 * The paywall's two-card offer (monthly, yearly) used for the in-app and gift-box entries;
 * PremiumBindingInflater binds it. The texts are kept as plain views, and the callers cast them.
 */
public final class PlanCardsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ShimmerMaterialButton btnBuy;
    public final View desc;
    public final ImageView imgSubClose;
    public final ImageView monthlyCheck;
    public final MaterialCardView monthlyLayout;
    public final View tvMonthlyPrice;
    public final View tvYearlyPrice;
    public final ImageView yearlyCheck;
    public final MaterialCardView yearlyLayout;
    public final View yearlyTrialC;
    /** The gift box offer (the screen's container) names the button and the close image so. */
    public final View btnAction;
    public final View imgIcon;

    public PlanCardsBinding(ConstraintLayout rootView, ShimmerMaterialButton btnBuy, MaterialTextView desc, ImageView imgSubClose,
            ImageView monthlyCheck, MaterialCardView monthlyLayout, MaterialTextView tvMonthlyPrice,
            MaterialTextView tvYearlyPrice, ImageView yearlyCheck, MaterialCardView yearlyLayout, MaterialTextView yearlyTrialC) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.desc = desc;
        this.imgSubClose = imgSubClose;
        this.monthlyCheck = monthlyCheck;
        this.monthlyLayout = monthlyLayout;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvYearlyPrice = tvYearlyPrice;
        this.yearlyCheck = yearlyCheck;
        this.yearlyLayout = yearlyLayout;
        this.yearlyTrialC = yearlyTrialC;
        this.btnAction = btnBuy;
        this.imgIcon = imgSubClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
