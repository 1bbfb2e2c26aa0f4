/*
 * Binds a two-field password layout. inflate builds the view tree, and the private constructor
 * fetches the back button, the reset button, the progress bar and two password inputs, each with
 * an edit text field and an input-layout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The new-password screen. */
public final class ResetPasswordBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final MaterialButton btnResetPassword;
    /**
     * edtPassword pairs with tilPassword and edtPassword1 with tilPassword1 only by name; the code
     * itself links neither pair.
     */
    public final TextInputEditText edtPassword;
    public final TextInputEditText edtPassword1;
    public final ProgressBar loading;
    public final TextInputLayout tilPassword;
    public final TextInputLayout tilPassword1;

    private ResetPasswordBinding(View root) {
        // Requires a ConstraintLayout root, or the cast throws.
        rootView = (ConstraintLayout) root;
        backButton = Views.require(root, R.id.backButton);
        btnResetPassword = Views.require(root, R.id.btnResetPassword);
        edtPassword = Views.require(root, R.id.edtPassword);
        edtPassword1 = Views.require(root, R.id.edtPassword1);
        loading = Views.require(root, R.id.loading);
        tilPassword = Views.require(root, R.id.tilPassword);
        tilPassword1 = Views.require(root, R.id.tilPassword1);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so parent only supplies layout params. When
        // attachToParent is true the next line adds the view, and a null parent would throw there.
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        if (attachToParent) parent.addView(root);
        return new ResetPasswordBinding(root);
    }
}
