/*
 * Binds the forgot-password layout. The static inflate builds the view tree, and the private
 * constructor pulls out the back button, the send button, the email field and the progress bar, so
 * callers reach them as fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The forgot-password screen. */
public final class ForgetPasswordBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final MaterialButton btnSendOTP;
    public final AppCompatEditText edtEmail;
    public final ProgressBar loading;

    private ForgetPasswordBinding(View root) {
        // The layout's root must be a ConstraintLayout, or this cast fails before any lookup runs.
        rootView = (ConstraintLayout) root;
        backButton = Views.require(root, R.id.backButton);
        btnSendOTP = Views.require(root, R.id.btnSendOTP);
        edtEmail = Views.require(root, R.id.edtEmail);
        loading = Views.require(root, R.id.loading);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ForgetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent supply layout params without attaching. The next
        // line attaches by hand, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
        if (attachToParent) parent.addView(root);
        return new ForgetPasswordBinding(root);
    }
}
