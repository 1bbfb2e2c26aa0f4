package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A block that the screen only shows and hides (the paywall's loading animation). */
public final class RootViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /** Which layout the block came from; the paywall's loading animation is 9. */
    public final int variant;

    public RootViewBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
