/*
 * Inflates dialog_connectivity with no parent and finds its eleven child views by id, keeping them
 * in public final fields for the dialog's code.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The connectivity feedback dialog. */
public final class DialogFeedbackBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imgFlag;
    public final TextView selectLocation;
    public final TextView txtServerHint;
    public final MaterialCardView serverLayout;
    public final MaterialButton btnConnectionDrop;
    public final MaterialButton btnDifficulty;
    public final MaterialButton btnSlowConnection;
    /**
     * btnMobile and btnWifi are RadioButtons, unlike the other buttons, which are MaterialButtons,
     * so their checked state comes through the RadioButton API.
     */
    public final RadioButton btnMobile;
    public final RadioButton btnWifi;
    public final MaterialButton btnSubmit;
    public final MaterialButton btnCancel;

    private DialogFeedbackBinding(View root) {
        // The cast needs dialog_connectivity's top element to be a ConstraintLayout.
        rootView = (ConstraintLayout) root;
        imgFlag = Views.require(root, R.id.imgFlag);
        selectLocation = Views.require(root, R.id.selectLocation);
        txtServerHint = Views.require(root, R.id.txtServerHint);
        serverLayout = Views.require(root, R.id.serverLayout);
        btnConnectionDrop = Views.require(root, R.id.btnConnectionDrop);
        btnDifficulty = Views.require(root, R.id.btnDifficulty);
        btnSlowConnection = Views.require(root, R.id.btnSlowConnection);
        btnMobile = Views.require(root, R.id.btnMobile);
        btnWifi = Views.require(root, R.id.btnWifi);
        btnSubmit = Views.require(root, R.id.btnSubmit);
        btnCancel = Views.require(root, R.id.btnCancel);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFeedbackBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout params set on the layout's root are dropped and nothing
        // is attached, so whoever shows the dialog adds and sizes getRoot.
        return new DialogFeedbackBinding(inflater.inflate(R.layout.dialog_connectivity, null, false));
    }
}
