/*
 * Binds the splash screen: the progress bar, the app name, the privacy consent block with its
 * agree button and policy text, and two ad places (an ad frame and a Yandex banner). inflate
 * builds the layout and attaches it only on request, and the private constructor then finds every
 * view by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.databinding.Views;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/** The splash screen with the privacy consent. */
public final class FragmentSplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout adFrame;
    public final MaterialButton agreeButton;
    public final ConstraintLayout containerPrivacy;
    public final ProgressBar progressBar;
    public final TextView tvAppName;
    public final TextView txtPrivacyPolicy;
    public final BannerAdView yandexBanner;

    /**
     * Each lookup goes through Views.require by id; the root must be the layout's ConstraintLayout
     * for the cast to hold.
     */
    private FragmentSplashBinding(View root) {
        rootView = (ConstraintLayout) root;
        adFrame = Views.require(root, R.id.adFrame);
        agreeButton = Views.require(root, R.id.agreeButton);
        containerPrivacy = Views.require(root, R.id.containerPrivacy);
        progressBar = Views.require(root, R.id.progressBar);
        tvAppName = Views.require(root, R.id.tvAppName);
        txtPrivacyPolicy = Views.require(root, R.id.txtPrivacyPolicy);
        yandexBanner = Views.require(root, R.id.yandexBanner);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but never attached automatically, so parent's layout parameters
        // apply to the root while attaching stays under attachToParent.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        // When attachToParent is true, parent must not be null or addView fails; when it is false,
        // parent may be null and the caller adds the root itself.
        if (attachToParent) parent.addView(root);
        return new FragmentSplashBinding(root);
    }
}
