/*
 * Inflates the server_item row and finds its eight child views by id, keeping them in final
 * fields. The two-argument inflate never attaches the row, so the caller must add it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** A server row. */
public final class CompactServerBinding implements ViewBinding {
    public final ConstraintLayout variant;
    public final MaterialTextView name;
    public final ImageView flag;
    public final View divider;
    public final ImageView ping;
    public final ImageView premium;
    public final MaterialTextView serverType;
    public final MaterialTextView protocolText;
    public final ImageView selectedIcon;

    private CompactServerBinding(View root) {
        // The cast needs server_item's top element to be a ConstraintLayout.
        variant = (ConstraintLayout) root;
        // Field names and ids differ here: name is the view with id city, protocolText is the one
        // with id protocol, and selectedIcon is the one with id radio.
        name = Views.require(root, R.id.city);
        flag = Views.require(root, R.id.flag);
        divider = Views.require(root, R.id.divider);
        ping = Views.require(root, R.id.ping);
        premium = Views.require(root, R.id.premium);
        serverType = Views.require(root, R.id.serverType);
        protocolText = Views.require(root, R.id.protocol);
        selectedIcon = Views.require(root, R.id.radio);
    }

    @Override
    public ConstraintLayout getRoot() {
        return variant;
    }

    public static CompactServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the row gets the parent's layout params;
        // it is added only when attachToParent is true.
        View root = inflater.inflate(R.layout.server_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new CompactServerBinding(root);
    }

    public static CompactServerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }
}
