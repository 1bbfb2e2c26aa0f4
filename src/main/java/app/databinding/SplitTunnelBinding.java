/*
 * Binds the split tunnel layout. inflate builds it from its resource, and the private constructor
 * looks up a search field, an app list, a select-all switch, a done button, back and info images,
 * a progress bar and three ad containers. Screen code then wires these fields, and none of them
 * changes after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/** The split tunnel screen. */
public final class SplitTunnelBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * adFrame, adaptiveBannerLayout and the banner field are three separate ad-related views, each
     * looked up by its own id.
     */
    public final FrameLayout adFrame;
    public final FrameLayout adaptiveBannerLayout;
    public final MaterialButton btnDone;
    public final AppCompatEditText edtSearch;
    public final ImageView imgBack;
    public final ImageView imgInfo;
    public final ProgressBar loading;
    public final RecyclerView recyclerView;
    public final SwitchCompat switchAll;
    public final BannerAdView yandexBanner;

    private SplitTunnelBinding(View root) {
        // Requires a ConstraintLayout root; a different root type throws ClassCastException here.
        rootView = (ConstraintLayout) root;
        adFrame = Views.require(root, R.id.adFrame);
        adaptiveBannerLayout = Views.require(root, R.id.adaptiveBannerLayout);
        btnDone = Views.require(root, R.id.btnDone);
        edtSearch = Views.require(root, R.id.edtSearch);
        imgBack = Views.require(root, R.id.imgBack);
        imgInfo = Views.require(root, R.id.imgInfo);
        loading = Views.require(root, R.id.loading);
        recyclerView = Views.require(root, R.id.recyclerView);
        switchAll = Views.require(root, R.id.switchAll);
        yandexBanner = Views.require(root, R.id.yandexBanner);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SplitTunnelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so layout params come from it. Attaching on
        // the next line needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_split_tunnel, parent, false);
        if (attachToParent) parent.addView(root);
        return new SplitTunnelBinding(root);
    }
}
