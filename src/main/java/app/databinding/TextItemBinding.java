/*
 * Wraps a ConstraintLayout root for several simple item layouts, recording a variant number
 * alongside it. Each constructor sets layout and variant, the class's only two fields, and getRoot
 * returns that same root for any variant, including values outside 0 to 13.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class TextItemBinding implements ViewBinding {
    /**
     * Tells the item layouts apart; the caller sets it in three constructors, while the countryImg
     * constructor fixes it at 8.
     */
    public final int variant;

    public final ConstraintLayout layout;

    public TextItemBinding(ConstraintLayout rootView, int variant) {
        this.variant = variant;
        this.layout = rootView;
    }

    public TextItemBinding(ConstraintLayout rootView, TextView firstText, TextView secondText, int variant) {
        this.variant = variant;
        this.layout = rootView;
    }

    public TextItemBinding(ConstraintLayout rootView, RecyclerView recyclerImageView, ImageView selectedImg, TextView serverNameTxt, int variant) {
        this.variant = variant;
        this.layout = rootView;
    }

    /**
     * Fixes variant 8; getRoot still returns layout, as it does for every variant.
     */
    public TextItemBinding(ConstraintLayout rootView, MaterialTextView countryImg) {
        this.variant = 8;
        this.layout = rootView;
    }

    @Override
    public View getRoot() {
        // Every case and the default return layout, so getRoot never depends on variant and has no
        // cast that could fail.
        switch (variant) {
            case 0:
                return layout;
            case 1:
                return layout;
            case 2:
                return layout;
            case 3:
                return layout;
            case 4:
                return layout;
            case 5:
                return layout;
            case 6:
                return layout;
            case 7:
                return layout;
            case 8:
                return layout;
            case 9:
                return layout;
            case 10:
                return layout;
            case 11:
                return layout;
            case 12:
                return layout;
            case 13:
                return layout;
            default:
                return layout;
        }
    }
}
