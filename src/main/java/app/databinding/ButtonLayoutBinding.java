/*
 * Holds a root view, one secondary view and a variant number that decides which layout class
 * getRoot casts the root to; one constructor takes the variant from the caller, the other fixes it
 * for a ConstraintLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** @noinspection unused*/
public final class ButtonLayoutBinding implements ViewBinding {
    public final int variant;

    public final View textView;

    public final View view;

    public ButtonLayoutBinding(View rootView, TextView textView, int variant) {
        this.variant = variant;
        this.view = rootView;
        this.textView = textView;
    }

    /**
     * With variant 0, getRoot casts to ConstraintLayout. close is not kept, and separator is
     * stored in the textView field.
     */
    public ButtonLayoutBinding(ConstraintLayout rootView, MaterialButton close, View separator) {
        this.variant = 0;
        this.view = rootView;
        this.textView = separator;
    }

    @Override
    public View getRoot() {
        // Variant 0 casts to ConstraintLayout, 1 to MaterialTextView and any other value to
        // LinearLayout, so the variant passed in must match the real root class or the cast throws
        // ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) view;
            case 1:
                return (MaterialTextView) view;
            default:
                return (LinearLayout) view;
        }
    }
}
