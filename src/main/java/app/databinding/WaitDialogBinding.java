/*
 * Binds the connection-failed dialog's dialog_wait layout. inflate builds it without a parent, and
 * the constructor looks up its two option texts, throwing if either is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The connection-failed dialog with "change server" and "try again". */
public final class WaitDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialTextView txtChangeServer;
    public final MaterialTextView txtTryAgain;

    private WaitDialogBinding(View root) {
        // The cast throws a ClassCastException if dialog_wait's root is not a ConstraintLayout.
        rootView = (ConstraintLayout) root;
        txtChangeServer = Views.require(root, R.id.txtChangeServer);
        txtTryAgain = Views.require(root, R.id.txtTryAgain);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WaitDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's size attributes that need a container's layout params are
        // not applied, and nothing is attached.
        return new WaitDialogBinding(inflater.inflate(R.layout.dialog_wait, null, false));
    }
}
