/*
 * Inflates dialog_gift with no parent and finds its three child views by id, keeping them in
 * public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The gift box dialog on home. */
public final class DialogGiftBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton openGift;
    public final ImageView btnClose;
    public final TextView txtTimer;

    private DialogGiftBinding(View root) {
        // The cast needs dialog_gift's top element to be a ConstraintLayout.
        rootView = (ConstraintLayout) root;
        openGift = Views.require(root, R.id.openGift);
        btnClose = Views.require(root, R.id.btnClose);
        txtTimer = Views.require(root, R.id.txtTimer);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogGiftBinding inflate(LayoutInflater inflater) {
        // A null parent drops the root's layout params and attaches nothing, so the dialog that
        // shows it adds getRoot itself.
        return new DialogGiftBinding(inflater.inflate(R.layout.dialog_gift, null, false));
    }
}
