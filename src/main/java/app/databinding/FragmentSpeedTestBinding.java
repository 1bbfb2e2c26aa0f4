/*
 * Binds the speed test layout to typed fields. inflate builds the view tree from the layout
 * resource and adds it to the parent when asked, and the private constructor fills each field by
 * looking its id up under the root. Screen code then reads the meter, the ping, download and
 * upload texts, the status button and the ad containers straight from these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.speedo_meter.SpeedoMeterView;
import com.yandex.mobile.ads.banner.BannerAdView;

/** The speed test screen. */
public final class FragmentSpeedTestBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout adFrame;
    public final ImageButton backButton;
    public final ProgressBar progressBar;
    public final SpeedoMeterView speedoMeter;
    public final TextView txtDetails;
    public final TextView txtDownloadSpeed;
    public final TextView txtPing;
    public final TextView txtResultTitle;
    public final MaterialButton txtStatus;
    public final TextView txtUploadSpeed;
    public final BannerAdView yandexBanner;

    /**
     * Private, so inflate is the only way to get an instance. Each field is set once here, and
     * every view is looked up under root.
     */
    private FragmentSpeedTestBinding(View root) {
        rootView = (ConstraintLayout) root;
        adFrame = Views.require(root, R.id.adFrame);
        backButton = Views.require(root, R.id.backButton);
        progressBar = Views.require(root, R.id.progressBar);
        speedoMeter = Views.require(root, R.id.speedoMeter);
        txtDetails = Views.require(root, R.id.txtDetails);
        txtDownloadSpeed = Views.require(root, R.id.txtDownloadSpeed);
        txtPing = Views.require(root, R.id.txtPing);
        txtResultTitle = Views.require(root, R.id.txtResultTitle);
        txtStatus = Views.require(root, R.id.txtStatus);
        txtUploadSpeed = Views.require(root, R.id.txtUploadSpeed);
        yandexBanner = Views.require(root, R.id.yandexBanner);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSpeedTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the root takes its layout params from
        // parent. Attaching happens on the next line, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_speed_test, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentSpeedTestBinding(root);
    }
}
