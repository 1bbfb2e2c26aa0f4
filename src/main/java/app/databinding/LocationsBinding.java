/*
 * Binds the server list layout. inflate builds it from the fragment_server_search resource, and
 * the private constructor looks up the recycler, the swipe-to-refresh wrapper, the request button,
 * the empty-search layout and a loading text under the root.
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
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** The "Special" servers tab. */
public final class LocationsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView serversRecycler;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialButton requestLocationBtn;
    public final LinearLayout searchNotFoundLayout;
    public final TextView loadServerTxt;

    private LocationsBinding(View root) {
        // The cast requires the layout's root to be a ConstraintLayout, and any other root type
        // fails here.
        rootView = (ConstraintLayout) root;
        serversRecycler = Views.require(root, R.id.serversRecycler);
        swipeRefresh = Views.require(root, R.id.swipeRefresh);
        requestLocationBtn = Views.require(root, R.id.requestLocationBtn);
        searchNotFoundLayout = Views.require(root, R.id.searchNotFoundLayout);
        loadServerTxt = Views.require(root, R.id.loadServerTxt);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LocationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the next line, which calls addView on parent, so parent must not
        // be null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_server_search, parent, false);
        if (attachToParent) parent.addView(root);
        return new LocationsBinding(root);
    }
}
