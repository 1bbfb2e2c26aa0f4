package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.button.ShimmerMaterialButton;

/**
 * The paywall's single-offer blocks; PremiumBindingInflater binds the exit offer with the first
 * constructor and the free-versus-premium list with the second. The screen reaches the same views
 * under several names (the button as actionView, btnBuy or btnAction; the close image as
 * imgSubClose or imgIcon), so those fields share a view.
 */
public final class PremiumOfferBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View btnBuy;
    public final View btnAction;
    public final View actionView;
    public final View imgSubClose;
    public final View imgIcon;
    public final View desc;
    public final View tvPrivacy;
    /** Only the list has it; null on the exit offer. */
    public final TextView yearlyTrialC;

    /** The exit offer: button, title, close image and the bottom text. */
    public PremiumOfferBinding(ConstraintLayout rootView, MaterialButton button, MaterialTextView title, ImageView close,
            MaterialTextView bottomText) {
        this.rootView = rootView;
        this.btnBuy = button;
        this.btnAction = button;
        this.actionView = button;
        this.imgSubClose = close;
        this.imgIcon = close;
        this.desc = title;
        this.tvPrivacy = bottomText;
        this.yearlyTrialC = null;
    }

    /** The free-versus-premium list: button, close image, headline and the price line. */
    public PremiumOfferBinding(ConstraintLayout rootView, ShimmerMaterialButton button, AppCompatImageView close,
            MaterialTextView headline, TextView priceText) {
        this.rootView = rootView;
        this.btnBuy = button;
        this.btnAction = button;
        this.actionView = close;
        this.imgSubClose = close;
        this.imgIcon = close;
        this.desc = close;
        this.tvPrivacy = headline;
        this.yearlyTrialC = priceText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
