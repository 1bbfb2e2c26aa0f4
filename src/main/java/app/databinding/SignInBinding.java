/*
 * Binds the sign-in layout. inflate builds the view tree and attaches it when asked. The private
 * constructor looks up the email and password inputs, the sign-in button, a progress bar and three
 * texts for privacy, a forgotten password and contact, so the screen reads them as fields.
 */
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

/** The sign-in screen. */
public final class SignInBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final MaterialButton btnSignIn;
    /**
     * The email field is an AppCompatEditText, while the password uses a TextInputEditText with
     * its own TextInputLayout, so the two inputs offer different APIs.
     */
    public final AppCompatEditText edtEmail;
    public final TextInputEditText edtPassword;
    public final TextInputLayout tilPassword;
    public final ProgressBar loading;
    public final TextView txtPrivacy;
    public final TextView txtForgotPassword;
    public final TextView txtContactUs;

    private SignInBinding(View root) {
        // The cast fails unless the layout's root is a ConstraintLayout.
        rootView = (ConstraintLayout) root;
        backButton = Views.require(root, R.id.backButton);
        btnSignIn = Views.require(root, R.id.btnSignIn);
        edtEmail = Views.require(root, R.id.edtEmail);
        edtPassword = Views.require(root, R.id.edtPassword);
        tilPassword = Views.require(root, R.id.tilPassword);
        loading = Views.require(root, R.id.loading);
        txtPrivacy = Views.require(root, R.id.txtPrivacy);
        txtForgotPassword = Views.require(root, R.id.txtForgotPassword);
        txtContactUs = Views.require(root, R.id.txtContactUs);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. The next line attaches by hand, which requires parent to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
        if (attachToParent) parent.addView(root);
        return new SignInBinding(root);
    }
}
