/*
 * Inflates dialog_protocol with no parent and finds its five buttons by id, keeping them in public
 * final fields: btnSSTP, btnVmess and btnVless, plus btnSubmit and btnCancel.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The new-protocol feedback dialog. */
public final class DialogProtocolBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btnSSTP;
    public final MaterialButton btnVmess;
    public final MaterialButton btnVless;
    public final MaterialButton btnSubmit;
    public final MaterialButton btnCancel;

    private DialogProtocolBinding(View root) {
        // The cast needs dialog_protocol's top element to be a ConstraintLayout.
        rootView = (ConstraintLayout) root;
        btnSSTP = Views.require(root, R.id.btnSSTP);
        btnVmess = Views.require(root, R.id.btnVmess);
        btnVless = Views.require(root, R.id.btnVless);
        btnSubmit = Views.require(root, R.id.btnSubmit);
        btnCancel = Views.require(root, R.id.btnCancel);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogProtocolBinding inflate(LayoutInflater inflater) {
        // As with the other dialog bindings, a null parent means nothing is attached and no parent
        // layout params apply, so the host sizes getRoot.
        return new DialogProtocolBinding(inflater.inflate(R.layout.dialog_protocol, null, false));
    }
}
