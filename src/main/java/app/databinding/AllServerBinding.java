/*
 * Holds the servers screen's views in public final fields, set once by the constructor. As with
 * the account binding, inflate passes its arguments to ServerBindingInflater and returns what it
 * builds, and getRoot returns the first constructor argument.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.NonSwipeableViewPager;
import com.yandex.mobile.ads.banner.BannerAdView;

import ui.servers.ServerBindingInflater;

/** The servers screen with its two tabs; ServerBindingInflater looks its views up. */
public final class AllServerBinding implements ViewBinding {
    /**
     * Private; it is read through getRoot.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout adaptiveBannerLayout;
    public final FrameLayout adContainer;
    public final ImageView backButton;
    public final TextView cancel;
    public final MaterialCardView cardSearch;
    public final AppCompatEditText edtSearch;
    public final TextView location;
    public final ImageView search;
    /**
     * Typed as the app's own NonSwipeableViewPager, so that class's methods can be called without
     * a cast.
     */
    public final NonSwipeableViewPager viewPager;
    public final TabLayout serverTypeTabs;
    public final LinearLayout toolbarLayout;
    public final BannerAdView yandexBanner;

    /**
     * Takes thirteen positional arguments. The two FrameLayouts, two ImageViews and two TextViews
     * share types, so a swap among them compiles but wires the wrong view.
     */
    public AllServerBinding(ConstraintLayout rootView, FrameLayout adaptiveBannerLayout, FrameLayout adContainer,
            ImageView backButton, TextView cancel, MaterialCardView cardSearch, AppCompatEditText edtSearch, TextView location,
            ImageView search, NonSwipeableViewPager viewPager, TabLayout serverTypeTabs, LinearLayout toolbarLayout,
            BannerAdView yandexBanner) {
        this.rootView = rootView;
        this.adaptiveBannerLayout = adaptiveBannerLayout;
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.cancel = cancel;
        this.cardSearch = cardSearch;
        this.edtSearch = edtSearch;
        this.location = location;
        this.search = search;
        this.viewPager = viewPager;
        this.serverTypeTabs = serverTypeTabs;
        this.toolbarLayout = toolbarLayout;
        this.yandexBanner = yandexBanner;
    }

    /**
     * Returns the same ConstraintLayout on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Whether the root is attached to parent is decided by ServerBindingInflater, which receives
     * attachToParent as is.
     */
    public static AllServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ServerBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
