/*
 * Holds the views of a location screen: a flag image, country and location texts, a connect
 * button, a progress bar, toolbar pieces and three ad-related containers. Construction and view
 * lookup sit outside this class. inflate forwards its arguments to
 * LocationBindingInflater.INSTANCE and returns what that call yields, while the public constructor
 * only stores the fifteen references it is handed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.location.LocationBindingInflater;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.yandex.mobile.ads.banner.BannerAdView;

/** The current location screen; LocationBindingInflater looks its views up. */
public final class LocationBinding implements ViewBinding {
    /**
     * Private, so getRoot is its only accessor.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout adaptiveBannerLayout;
    public final FrameLayout adsLayout;
    public final ImageButton backButton;
    public final MaterialButton btnConnect;
    public final MaterialDivider div;
    public final ImageView imgFlag;
    public final ProgressBar progressBar;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View toolbarBackground;
    public final MaterialTextView txtChoose;
    public final MaterialTextView txtCountry;
    public final MaterialTextView txtLocation;
    public final MaterialTextView txtRecommended;
    public final MaterialTextView txtVPNDEs;
    public final BannerAdView yandexBanner;

    /**
     * Five MaterialTextView and two FrameLayout arguments sit side by side, so their order must
     * match the inflater's call exactly. Nothing here checks for null.
     */
    public LocationBinding(ConstraintLayout rootView, FrameLayout adaptiveBannerLayout, FrameLayout adsLayout,
            ImageButton backButton, MaterialButton btnConnect, MaterialDivider div, ImageView imgFlag, ProgressBar progressBar,
            View toolbarBackground, MaterialTextView txtChoose, MaterialTextView txtCountry, MaterialTextView txtLocation,
            MaterialTextView txtRecommended, MaterialTextView txtVPNDEs, BannerAdView yandexBanner) {
        this.rootView = rootView;
        this.adaptiveBannerLayout = adaptiveBannerLayout;
        this.adsLayout = adsLayout;
        this.backButton = backButton;
        this.btnConnect = btnConnect;
        this.div = div;
        this.imgFlag = imgFlag;
        this.progressBar = progressBar;
        this.toolbarBackground = toolbarBackground;
        this.txtChoose = txtChoose;
        this.txtCountry = txtCountry;
        this.txtLocation = txtLocation;
        this.txtRecommended = txtRecommended;
        this.txtVPNDEs = txtVPNDEs;
        this.yandexBanner = yandexBanner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // No work happens here beyond the hand-off, and parent and attachToParent reach the
        // inflater unchanged.
        return LocationBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
