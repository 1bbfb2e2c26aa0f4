package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The sign-in screen (short field names as the screen reads them). */
public final class SignInBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton b;
    public final MaterialButton c;
    public final AppCompatEditText d;
    public final TextInputEditText e;
    public final TextInputLayout f;
    public final ProgressBar g;
    public final TextView i;
    public final TextView j;
    public final TextView k;

    private SignInBinding(View root) {
        rootView = (ConstraintLayout) root;
        b = Views.require(root, R.id.backButton);
        c = Views.require(root, R.id.btnSignIn);
        d = Views.require(root, R.id.edtEmail);
        e = Views.require(root, R.id.edtPassword);
        f = Views.require(root, R.id.tilPassword);
        g = Views.require(root, R.id.loading);
        i = Views.require(root, R.id.txtPrivacy);
        j = Views.require(root, R.id.txtForgotPassword);
        k = Views.require(root, R.id.txtContactUs);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
        if (attachToParent) parent.addView(root);
        return new SignInBinding(root);
    }
}
