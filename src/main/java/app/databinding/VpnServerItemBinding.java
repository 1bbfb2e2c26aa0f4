/*
 * Holds the views of one server row, handed in already found. Unlike the other bindings here, it
 * inflates nothing and looks nothing up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** A server row of the country list (layout vpn_server_item), looked up by ServerListAdapter. */
public final class VpnServerItemBinding implements ViewBinding {
    /**
     * The row's root, returned by getRoot. It is typed View, though the constructor only accepts a
     * ConstraintLayout.
     */
    public final View container;
    /**
     * name, protocolText and selectedIcon are stored widened to View, so using their text or image
     * methods needs a cast.
     */
    public final View name;
    public final View divider;
    public final ImageView ping;
    public final ImageView premium;
    public final View protocolText;
    public final View selectedIcon;
    public final MaterialTextView serverType;

    /**
     * Public, so whoever builds the row supplies every view, and no view is checked for null.
     */
    public VpnServerItemBinding(ConstraintLayout rootView, MaterialTextView name, View divider, ImageView ping, ImageView premium,
            MaterialTextView protocolText, ImageView selectedIcon, MaterialTextView serverType) {
        this.container = rootView;
        this.name = name;
        this.divider = divider;
        this.ping = ping;
        this.premium = premium;
        this.protocolText = protocolText;
        this.selectedIcon = selectedIcon;
        this.serverType = serverType;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
