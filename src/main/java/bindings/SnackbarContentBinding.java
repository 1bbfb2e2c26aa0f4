/*
 * Holds the custom snackbar layout's views in fields fixed by the constructor, so callers set the
 * text and icon directly; getRoot hands ViewBinding the top LinearLayout.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** The app's own snackbar content: a message and a done icon. */
public final class SnackbarContentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView doneButton;
    public final MaterialTextView message;

    /**
     * No lookup or null check happens here; the caller passes views already found in the inflated
     * layout.
     */
    public SnackbarContentBinding(LinearLayout rootView, AppCompatImageView doneButton, MaterialTextView message) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.message = message;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
