/*
 * Inflates the main activity's layout and finds the navigation host in it, so the activity gets
 * both views through one object. inflate refuses to return a binding whose host is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/**
 * The main activity's layout: a frame holding the navigation host.
 */
public final class ActivityVpnBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final FragmentContainerView navHostContainer;

    public ActivityVpnBinding(FrameLayout rootView, FragmentContainerView navHostContainer) {
        this.rootView = rootView;
        this.navHostContainer = navHostContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityVpnBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach the root itself; the
        // cast below holds only if the layout's top element is a FrameLayout.
        View root = inflater.inflate(R.layout.activity_vpn, null, false);
        FragmentContainerView navHostContainer = ViewBindings.findChildViewById(root, R.id.nav_host);
        // A missing nav_host stops inflation with a NullPointerException naming the id's full
        // resource name, in the form package:id/nav_host, instead of returning a binding with a
        // null host.
        if (navHostContainer == null) {
            String missingId = root.getResources().getResourceName(R.id.nav_host);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityVpnBinding((FrameLayout) root, navHostContainer);
    }
}
