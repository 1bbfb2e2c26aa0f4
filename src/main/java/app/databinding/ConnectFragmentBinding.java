/*
 * Inflates connect_fragment and finds its nineteen child views by id under the root, keeping them
 * in public final fields for the home screen's code. inflate attaches the root to parent only when
 * asked, and getRoot returns the root, which is also a public field here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/** The home screen. */
public final class ConnectFragmentBinding implements ViewBinding {
    /**
     * Public as well as returned by getRoot; both give the same reference.
     */
    public final ConstraintLayout rootView;
    public final FrameLayout adFrame;
    public final FrameLayout adaptiveBannerLayout;
    public final LinearLayout adsLayout;
    public final View bgStatus;
    public final LinearLayout footerLayout;
    public final LinearLayout giftBoxLayout;
    public final ImageView imgMenu;
    public final ImageView imgRegion;
    public final ImageView imgSubscription;
    public final LottieAnimationView lottieAnimationConnecting;
    public final LottieAnimationView lottieAnimationView;
    public final ProgressBar progressBar;
    public final LinearLayout regionLayout;
    public final MaterialButton startStopVpn;
    public final TextView title;
    public final TextView tvServerCity;
    public final TextView tvServerName;
    public final TextView tvStatus;
    public final BannerAdView yandexBanner;

    private ConnectFragmentBinding(View root) {
        // The cast needs connect_fragment's top element to be a ConstraintLayout, or it throws
        // ClassCastException.
        rootView = (ConstraintLayout) root;
        // Each id has the same name as its field, so renaming an id in the layout means changing
        // the lookup here too.
        adFrame = Views.require(root, R.id.adFrame);
        adaptiveBannerLayout = Views.require(root, R.id.adaptiveBannerLayout);
        adsLayout = Views.require(root, R.id.adsLayout);
        bgStatus = Views.require(root, R.id.bgStatus);
        footerLayout = Views.require(root, R.id.footerLayout);
        giftBoxLayout = Views.require(root, R.id.giftBoxLayout);
        imgMenu = Views.require(root, R.id.imgMenu);
        imgRegion = Views.require(root, R.id.imgRegion);
        imgSubscription = Views.require(root, R.id.imgSubscription);
        lottieAnimationConnecting = Views.require(root, R.id.lottieAnimationConnecting);
        lottieAnimationView = Views.require(root, R.id.lottieAnimationView);
        progressBar = Views.require(root, R.id.progressBar);
        regionLayout = Views.require(root, R.id.regionLayout);
        startStopVpn = Views.require(root, R.id.startStopVpn);
        title = Views.require(root, R.id.title);
        tvServerCity = Views.require(root, R.id.tvServerCity);
        tvServerName = Views.require(root, R.id.tvServerName);
        tvStatus = Views.require(root, R.id.tvStatus);
        yandexBanner = Views.require(root, R.id.yandexBanner);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ConnectFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without adding it.
        // addView below runs only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.connect_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return new ConnectFragmentBinding(root);
    }
}
