package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.PinView;

/** The code verification screen (short field names as the screen reads them). */
public final class VerifyOtpBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton b;
    public final MaterialButton c;
    public final ProgressBar d;
    public final PinView e;
    public final TextView g;
    public final TextView h;
    public final TextView i;

    private VerifyOtpBinding(View root) {
        rootView = (ConstraintLayout) root;
        b = Views.require(root, R.id.backButton);
        c = Views.require(root, R.id.btnVerify);
        d = Views.require(root, R.id.loading);
        e = Views.require(root, R.id.pinView);
        g = Views.require(root, R.id.txtError);
        h = Views.require(root, R.id.txtResend);
        i = Views.require(root, R.id.txtCountdown);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VerifyOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_verify_otp, parent, false);
        if (attachToParent) parent.addView(root);
        return new VerifyOtpBinding(root);
    }
}
