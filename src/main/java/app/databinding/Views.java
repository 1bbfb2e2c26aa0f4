package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The child-view lookup the layout bindings share. */
public final class Views {

    private Views() {
    }

    /**
     * The view with this id under root. A missing one fails the way a generated binding does: a
     * NullPointerException that names the view's resource.
     */
    public static <T extends View> T require(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
