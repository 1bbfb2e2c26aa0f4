/*
 * Binds the sign-up layout's views to typed fields so screen code can reach them without its own
 * lookups. inflate builds the view tree, attaches it to the parent if asked, and hands the root to
 * the private constructor, which fetches each child by its id through Views.require. ClickHandler,
 * FieldPostAction and FieldTextWatcher work only through these fields.
 */
package C6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.databinding.Views;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The sign-up screen. */
public final class FragmentSignUpBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final MaterialButton btnCreateAccount;
    public final AppCompatEditText edtEmail;
    public final TextInputEditText edtPassword;
    /**
     * edtPassword1 holds the repeated password and is sent third in the sign-up event.
     */
    public final AppCompatEditText edtPassword1;
    public final TextInputLayout edtPasswordLayout;
    public final AppCompatEditText edtReferralCode;
    public final ProgressBar loading;
    public final TextView txtPrivacy;
    public final TextView txtSignIn;

    /**
     * The root must be a ConstraintLayout, or the cast throws ClassCastException. All fields are
     * final, so each view is looked up once, here.
     */
    private FragmentSignUpBinding(View root) {
        rootView = (ConstraintLayout) root;
        backButton = Views.require(root, R.id.backButton);
        btnCreateAccount = Views.require(root, R.id.btnCreateAccount);
        edtEmail = Views.require(root, R.id.edtEmail);
        edtPassword = Views.require(root, R.id.edtPassword);
        edtPassword1 = Views.require(root, R.id.edtPassword1);
        edtPasswordLayout = Views.require(root, R.id.edtPasswordLayout);
        edtReferralCode = Views.require(root, R.id.edtReferralCode);
        loading = Views.require(root, R.id.loading);
        txtPrivacy = Views.require(root, R.id.txtPrivacy);
        txtSignIn = Views.require(root, R.id.txtSignIn);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent. Attaching is then done by hand, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentSignUpBinding(root);
    }
}
