/*
 * Binds the settings layout. inflate builds it and attaches it to the parent when asked. The
 * private constructor looks up a close image, a title, a premium card with its own close image,
 * and fourteen buttons for language, tools, sharing, legal pages, account and purchases. It also
 * looks up a version text and a progress bar. Every field is final and set once in the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The settings screen. */
public final class SettingsBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root field is named rootSettings; getRoot returns it.
     */
    public final ConstraintLayout rootSettings;
    public final ImageView imgClose;
    public final TextView txtTitle;
    public final MaterialCardView cardPremium;
    public final ImageView imgSubClose;
    public final MaterialButton btnLanguage;
    public final MaterialButton btnInternetSpeed;
    public final MaterialButton btnCurrentLocation;
    public final MaterialButton btnSplitTunneling;
    public final MaterialButton btnShare;
    public final MaterialButton btnPrivacy;
    public final MaterialButton btnTerms;
    public final MaterialButton btnReportUs;
    public final MaterialButton btnOptional;
    public final MaterialButton btnRateUs;
    public final MaterialButton btnSignIn;
    public final MaterialButton btnMyAccount;
    public final MaterialButton manageSubscriptions;
    public final MaterialButton btnRestorePurchase;
    public final TextView txtAppVersion;
    /**
     * A ProgressBar here, while the paywall binding's loadingAnim is a plain View, so code shared
     * between them cannot assume one type.
     */
    public final ProgressBar loadingAnim;

    /**
     * Twenty lookups run under root, one per field, and their order does not matter since none
     * reads another.
     */
    private SettingsBinding(View root) {
        // The root view must be a ConstraintLayout, and any other root type throws here before any
        // lookup.
        rootSettings = (ConstraintLayout) root;
        imgClose = Views.require(root, R.id.imgClose);
        txtTitle = Views.require(root, R.id.txtTitle);
        cardPremium = Views.require(root, R.id.cardPremium);
        imgSubClose = Views.require(root, R.id.imgSubClose);
        btnLanguage = Views.require(root, R.id.btnLanguage);
        btnInternetSpeed = Views.require(root, R.id.btnInternetSpeed);
        btnCurrentLocation = Views.require(root, R.id.btnCurrentLocation);
        btnSplitTunneling = Views.require(root, R.id.btnSplitTunneling);
        btnShare = Views.require(root, R.id.btnShare);
        btnPrivacy = Views.require(root, R.id.btnPrivacy);
        btnTerms = Views.require(root, R.id.btnTerms);
        btnReportUs = Views.require(root, R.id.btnReportUs);
        btnOptional = Views.require(root, R.id.btnOptional);
        btnRateUs = Views.require(root, R.id.btnRateUs);
        btnSignIn = Views.require(root, R.id.btnSignIn);
        btnMyAccount = Views.require(root, R.id.btnMyAccount);
        manageSubscriptions = Views.require(root, R.id.manageSubscriptions);
        btnRestorePurchase = Views.require(root, R.id.btnRestorePurchase);
        txtAppVersion = Views.require(root, R.id.txtAppVersion);
        loadingAnim = Views.require(root, R.id.loadingAnim);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootSettings;
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends layout params without attachment. attachToParent true then needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return new SettingsBinding(root);
    }
}
