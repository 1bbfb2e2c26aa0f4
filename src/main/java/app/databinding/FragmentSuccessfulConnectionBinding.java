/*
 * Holds the views of a connection screen: server and region info, a rating row with like and
 * dislike buttons, time texts, disconnect texts, menu and subscription buttons, and two ad
 * containers. The class does no lookup itself. A public constructor stores the twenty-two views
 * and the root it receives. The static inflate fetches an inflater function from
 * SuccessfulConnectionBindingInflater and calls it with the caller's arguments, so any view lookup
 * or null check lives there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.connectionsuccess.SuccessfulConnectionBindingInflater;

import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.button.ShimmerMaterialButton;
import com.yandex.mobile.ads.banner.BannerAdView;

/** The connection-success screen; SuccessfulConnectionBindingInflater looks its views up. */
public final class FragmentSuccessfulConnectionBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot. rootSuccessful is a separate public field and is
     * stored independently of this one.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout adContainer;
    public final LinearLayout adsLayout;
    public final MaterialButton btnDislike;
    public final ShimmerMaterialButton btnHours;
    public final MaterialButton btnLike;
    public final ImageView contentView;
    /**
     * disconnect and tvDisconnect are both TextViews stored from separate arguments, so screen
     * code must pick the one it means.
     */
    public final TextView disconnect;
    public final ConstraintLayout infoLayout;
    public final ImageButton imgMenu;
    public final ImageView imgRegion;
    public final ImageButton imgSubscription;
    public final TextView tvServerCountry;
    public final ConstraintLayout ratingLayout;
    public final ConstraintLayout regionLayout;
    public final TextView remaining;
    public final ConstraintLayout rootSuccessful;
    public final TextView time;
    public final TextView tvDisconnect;
    public final AppCompatTextView tvPrimaryInfo;
    public final AppCompatTextView tvSecondaryInfo;
    public final TextView tvServerName;
    public final BannerAdView yandexBanner;

    /**
     * Several arguments share a type, so a swapped pair compiles and fails only when the wrong
     * view is used. There are six TextViews, and five ConstraintLayouts counting the root. The
     * parameter order must match the inflater's call exactly.
     */
    public FragmentSuccessfulConnectionBinding(ConstraintLayout rootView, FrameLayout adContainer, LinearLayout adsLayout,
            MaterialButton btnDislike, ShimmerMaterialButton btnHours, MaterialButton btnLike, ImageView contentView,
            TextView disconnect, ConstraintLayout infoLayout, ImageButton imgMenu, ImageView imgRegion,
            ImageButton imgSubscription, TextView tvServerCountry, ConstraintLayout ratingLayout,
            ConstraintLayout regionLayout, TextView remaining, ConstraintLayout rootSuccessful, TextView time,
            TextView tvDisconnect, AppCompatTextView tvPrimaryInfo, AppCompatTextView tvSecondaryInfo,
            TextView tvServerName, BannerAdView yandexBanner) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adsLayout = adsLayout;
        this.btnDislike = btnDislike;
        this.btnHours = btnHours;
        this.btnLike = btnLike;
        this.contentView = contentView;
        this.disconnect = disconnect;
        this.infoLayout = infoLayout;
        this.imgMenu = imgMenu;
        this.imgRegion = imgRegion;
        this.imgSubscription = imgSubscription;
        this.tvServerCountry = tvServerCountry;
        this.ratingLayout = ratingLayout;
        this.regionLayout = regionLayout;
        this.remaining = remaining;
        this.rootSuccessful = rootSuccessful;
        this.time = time;
        this.tvDisconnect = tvDisconnect;
        this.tvPrimaryInfo = tvPrimaryInfo;
        this.tvSecondaryInfo = tvSecondaryInfo;
        this.tvServerName = tvServerName;
        this.yandexBanner = yandexBanner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSuccessfulConnectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // getBINDING_INFLATER is called on every inflate and its result is invoked with the
        // arguments unchanged. The binding it returns is passed back as is.
        return SuccessfulConnectionBindingInflater.INSTANCE.getBINDING_INFLATER().invoke(inflater, parent, attachToParent);
    }
}
