package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import databinding.PlanCardsBinding;
import databinding.PremiumOfferBinding;
import databinding.RootViewBinding;
import premium.binding.PremiumBindingInflater;

/**
 * The paywall; PremiumBindingInflater binds it with one block per entry. The screen and its
 * callbacks name the blocks by entry, so those names are the same blocks: splashLayout is plans,
 * iapDialogLayout is features, giftBoxLayout and container are planCards, buyLayout and exitLayout are offer,
 * trialLayout and closeButtons are offerList, and loadingAnim is the animation block's root.
 */
public final class FragmentPremiumBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final PremiumPlansBinding plans;
    public final PremiumFeaturesBinding features;
    public final ImageView imgSubClose;
    public final ConstraintLayout loadingLayout;
    public final PlanCardsBinding planCards;
    public final PremiumOfferBinding offer;
    public final PremiumOfferBinding offerList;
    public final RootViewBinding animation;
    public final PremiumPlansBinding splashLayout;
    public final PremiumFeaturesBinding iapDialogLayout;
    public final PlanCardsBinding giftBoxLayout;
    public final PremiumOfferBinding buyLayout;
    public final PlanCardsBinding container;
    public final PremiumOfferBinding exitLayout;
    public final PremiumOfferBinding trialLayout;
    public final PremiumOfferBinding closeButtons;
    public final View loadingAnim;

    public FragmentPremiumBinding(ConstraintLayout rootView, PremiumPlansBinding plans, PremiumFeaturesBinding features,
            ImageView imgSubClose, ConstraintLayout loadingLayout, PlanCardsBinding planCards, PremiumOfferBinding offer,
            PremiumOfferBinding offerList, RootViewBinding animation) {
        this.rootView = rootView;
        this.plans = plans;
        this.features = features;
        this.imgSubClose = imgSubClose;
        this.loadingLayout = loadingLayout;
        this.planCards = planCards;
        this.offer = offer;
        this.offerList = offerList;
        this.animation = animation;
        this.splashLayout = plans;
        this.iapDialogLayout = features;
        this.giftBoxLayout = planCards;
        this.buyLayout = offer;
        this.container = planCards;
        this.exitLayout = offer;
        this.trialLayout = offerList;
        this.closeButtons = offerList;
        this.loadingAnim = animation.getRoot();
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return PremiumBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
