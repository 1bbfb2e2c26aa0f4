/*
 * Binds a card layout by keeping its root as a ViewGroup, three child views and a variant that
 * picks the class getRoot casts the root to. inflate builds R.layout.card_text, looks up three
 * required children by id and returns a variant-0 binding, or throws with the name of the first
 * child it could not find. The second constructor fixes variant 2 for a scroll-view root and maps
 * its text, image and edit views onto the shared view fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.SafeNestedScrollView;

/** @noinspection unused */
public final class LayoutTextCardBinding implements ViewBinding {
    public final ViewGroup container;

    public final View firstView;

    /** Selects the root type returned by getRoot(). */
    public final int variant;

    public final View secondView;

    public final View thirdView;

    public LayoutTextCardBinding(ViewGroup rootView, View firstView, View secondView, View thirdView, int variant) {
        this.variant = variant;
        this.container = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Fixes variant 2, so getRoot casts the root back to SafeNestedScrollView; textView becomes
     * firstView, imageView secondView and editText thirdView, which is not argument order.
     */
    public LayoutTextCardBinding(SafeNestedScrollView rootView, MaterialButton firstButton, MaterialButton secondButton, ImageView imageView,
            AppCompatEditText editText, MaterialTextView textView, MaterialCardView cardView) {
        this.variant = 2;
        this.container = rootView;
        this.secondView = imageView;
        this.thirdView = editText;
        this.firstView = textView;
    }

    @Override
    public View getRoot() {
        // Variant 0 comes from inflate and 2 from the second constructor; 1 and other values can
        // only come through the first constructor, and a root of another class throws
        // ClassCastException here.
        switch (variant) {
            case 0:
                return (ConstraintLayout) container;
            case 1:
                return (MaterialCardView) container;
            default:
                return (SafeNestedScrollView) container;
        }
    }

    public static LayoutTextCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params to the root
        // without adding it, so the caller attaches the view itself.
        View root = inflater.inflate(R.layout.card_text, parent, false);
        int id;
        // Lookups run in the order countryName, flag, imgSelected and each only after the previous
        // one was found, so id ends up holding the first missing child; the labelled break skips
        // the assignments meant for earlier views.
        missingId: {
            MaterialTextView countryName = ViewBindings.findChildViewById(root, R.id.countryName);
            if (countryName != null) {
                ImageView flag = ViewBindings.findChildViewById(root, R.id.flag);
                if (flag != null) {
                    ImageView imgSelected = ViewBindings.findChildViewById(root, R.id.imgSelected);
                    if (imgSelected != null) {
                        // The name, the flag and the selection icon become firstView, secondView
                        // and thirdView, in that order.
                        return new LayoutTextCardBinding((ConstraintLayout) root, countryName, flag, imgSelected, 0);
                    }
                    id = R.id.imgSelected;
                    break missingId;
                }
                id = R.id.flag;
                break missingId;
            }
            id = R.id.countryName;
        }
        // Turns the id into its resource name so the message says which view the layout lacks; a
        // layout missing both flag and imgSelected reports flag, since flag is checked first.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
