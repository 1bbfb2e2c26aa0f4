/*
 * Inflates dialog_permission with no parent and finds its two buttons, btnAllow and btnDeny, by
 * id, keeping them in public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The notification permission prompt. */
public final class DialogPermissionBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btnAllow;
    public final MaterialButton btnDeny;

    private DialogPermissionBinding(View root) {
        // The cast needs dialog_permission's top element to be a ConstraintLayout.
        rootView = (ConstraintLayout) root;
        btnAllow = Views.require(root, R.id.btnAllow);
        btnDeny = Views.require(root, R.id.btnDeny);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogPermissionBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout params from the XML are
        // dropped, so the host gives it its size.
        return new DialogPermissionBinding(inflater.inflate(R.layout.dialog_permission, null, false));
    }
}
