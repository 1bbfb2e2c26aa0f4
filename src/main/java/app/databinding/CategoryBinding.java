/*
 * Inflates fragment_server_list and finds its four child views by id under the root, keeping them
 * in final fields for the tab's code.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The "All servers" tab. */
public final class CategoryBinding implements ViewBinding {
    public final ConstraintLayout rootServers;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final LinearLayout searchNotFoundLayout;
    public final TextView loadServerTxt;

    private CategoryBinding(View root) {
        // The layout's top element must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        rootServers = (ConstraintLayout) root;
        recyclerView = Views.require(root, R.id.recyclerView);
        swipeRefreshLayout = Views.require(root, R.id.swipeRefreshLayout);
        searchNotFoundLayout = Views.require(root, R.id.searchNotFoundLayout);
        loadServerTxt = Views.require(root, R.id.loadServerTxt);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootServers;
    }

    public static CategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without adding it.
        // The root is added by hand below only when asked, so parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.fragment_server_list, parent, false);
        if (attachToParent) parent.addView(root);
        return new CategoryBinding(root);
    }
}
