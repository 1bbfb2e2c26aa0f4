/*
 * Binds the code verification screen. inflate builds the fragment_verify_otp layout, and the
 * private constructor then looks up its back button, verify button, progress bar, pin entry and
 * three text views once, so screens read them as final fields.
 */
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

/** The code verification screen. */
public final class VerifyOtpBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final MaterialButton btnVerify;
    public final ProgressBar loading;
    public final PinView pinView;
    public final TextView txtError;
    public final TextView txtResend;
    public final TextView txtCountdown;

    private VerifyOtpBinding(View root) {
        // The layout's root must be a ConstraintLayout, or this cast throws a ClassCastException.
        rootView = (ConstraintLayout) root;
        // Each lookup throws a NullPointerException naming the missing id, so a constructed
        // binding never holds a null view.
        backButton = Views.require(root, R.id.backButton);
        btnVerify = Views.require(root, R.id.btnVerify);
        loading = Views.require(root, R.id.loading);
        pinView = Views.require(root, R.id.pinView);
        txtError = Views.require(root, R.id.txtError);
        txtResend = Views.require(root, R.id.txtResend);
        txtCountdown = Views.require(root, R.id.txtCountdown);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VerifyOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root the parent's layout params
        // without attaching it; the line below does any attaching.
        View root = inflater.inflate(R.layout.fragment_verify_otp, parent, false);
        // With attachToParent true, parent must be non-null or addView throws.
        if (attachToParent) parent.addView(root);
        return new VerifyOtpBinding(root);
    }
}
