package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** A block that the screen only shows and hides (the paywall's loading animation). */
public final class RootViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /** {@code variant} is the layout the block came from (the paywall's loading animation is 9); nothing reads it. */
    public RootViewBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
