/*
 * Binds two row layouts that share a ConstraintLayout root: a country row with arrow, flag, name,
 * server count and a nested server list (variant 1), and a server row with city, protocol, divider
 * and radio indicator (variant 0). inflate builds the country row from R.layout.vpn_country_item
 * inside the given parent, checks six children in a fixed order and throws on the first one
 * missing. getRoot returns the same layout for every variant, so the variant only marks which
 * constructor built the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final ImageView firstImage;
    public final MaterialTextView firstText;
    /**
     * Holds the arrow in variant 1 and the serverType text in variant 0.
     */
    public final View firstView;

    public final ConstraintLayout layout;
    public final int variant;

    /**
     * Typed as View because the two constructors store different classes here: a RecyclerView in
     * the country row and the radio ImageView in the server row, so callers must cast according to
     * the variant.
     */
    public final View recyclerView;
    /**
     * Holds the selection icon in variant 1 and the divider in variant 0.
     */
    public final View secondView;
    public final MaterialTextView secondText;

    public RecyclerLayoutBinding(ConstraintLayout rootView, AppCompatImageView arrow, MaterialTextView countryName, ImageView flag,
                                  AppCompatImageView imgSelected, MaterialTextView serverCount, RecyclerView serversRecycler) {
        // Fixes variant 1; arrow and imgSelected fill the two view slots, countryName and
        // serverCount the two text slots, flag the image slot and serversRecycler the recyclerView
        // slot.
        this.variant = 1;
        this.layout = rootView;
        this.firstView = arrow;
        this.firstText = countryName;
        this.firstImage = flag;
        this.secondView = imgSelected;
        this.secondText = serverCount;
        this.recyclerView = serversRecycler;
    }

    /**
     * The variant is fixed at 0. Fields do not follow parameter names: radio goes to
     * recyclerView, serverType to firstView and divider to secondView.
     */
    public RecyclerLayoutBinding(ConstraintLayout rootView, MaterialTextView city, View divider, ImageView premium, MaterialTextView protocol, ImageView radio, MaterialTextView serverType) {
        this.variant = 0;
        this.layout = rootView;
        this.firstText = city;
        this.secondView = divider;
        this.firstImage = premium;
        this.secondText = protocol;
        this.recyclerView = radio;
        this.firstView = serverType;
    }

    @Override
    public View getRoot() {
        // Both branches return layout, so no cast can fail here whichever variant was set.
        switch (variant) {
            case 0:
                return layout;
            default:
                return layout;
        }
    }

    /** @noinspection unused*/
    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // attaching it; the caller adds the view.
        View root = inflater.inflate(R.layout.vpn_country_item, parent, false);
        int id;
        // Six lookups run in the order arrow, countryName, flag, imgSelected, serverCount,
        // serversRecycler, each only after the previous view was found.
        missingId: {
            AppCompatImageView arrow = ViewBindings.findChildViewById(root, R.id.arrow);
            if (arrow != null) {
                MaterialTextView countryName = ViewBindings.findChildViewById(root, R.id.countryName);
                if (countryName != null) {
                    ImageView flag = ViewBindings.findChildViewById(root, R.id.flag);
                    if (flag != null) {
                        AppCompatImageView imgSelected = ViewBindings.findChildViewById(root, R.id.imgSelected);
                        if (imgSelected != null) {
                            MaterialTextView serverCount = ViewBindings.findChildViewById(root, R.id.serverCount);
                            if (serverCount != null) {
                                RecyclerView serversRecycler = ViewBindings.findChildViewById(root, R.id.serversRecycler);
                                if (serversRecycler != null) {
                                    // The root is cast to ConstraintLayout here, so a layout with
                                    // another top element fails with ClassCastException.
                                    return new RecyclerLayoutBinding((ConstraintLayout) root, arrow, countryName, flag, imgSelected, serverCount, serversRecycler);
                                }
                                id = R.id.serversRecycler;
                            } else {
                                id = R.id.serverCount;
                            }
                        } else {
                            id = R.id.imgSelected;
                        }
                    } else {
                        id = R.id.flag;
                    }
                } else {
                    id = R.id.countryName;
                }
            } else {
                id = R.id.arrow;
            }
        }
        // Example: if flag and serverCount are both absent, flag is checked first and its resource
        // name ends up in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
