/*
 * Holds the account screen's views in public final fields, set once by the constructor, so code
 * holding the binding reads each view straight from a field and cannot swap it. inflate builds
 * nothing itself: it passes its three arguments to the inflater object and returns the binding
 * that object makes. getRoot returns the ConstraintLayout given as the first constructor argument.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.account.AccountBindingInflater;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The account screen; AccountBindingInflater looks its views up. */
public final class AccountBinding implements ViewBinding {
    /**
     * Private, unlike the other fields; callers reach it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final MaterialButton btnDeleteAccount;
    public final MaterialButton btnRestorePurchase;
    public final MaterialButton btnSignOut;
    public final ConstraintLayout layoutPackageUpgrade;
    public final RecyclerView devicesRecycler;
    public final AppCompatImageView imgDevicesArrow;
    public final ImageView imgSubClose;
    public final ConstraintLayout loading;
    public final ConstraintLayout loadingLayout;
    public final View toolbarDivider;
    public final TextView txtDevicesCount;
    public final MaterialTextView txtPackageUpgrade;
    public final MaterialTextView txtUserId;
    public final MaterialTextView txtUserName;
    public final MaterialTextView tvValue;

    /**
     * Takes seventeen positional arguments and stores each as given, with no checks, so a null
     * stays null in its field. Swapping two arguments of the same type, such as the three
     * MaterialButtons or the four MaterialTextViews, still compiles but binds the wrong views.
     */
    public AccountBinding(ConstraintLayout rootView, ImageButton backButton, MaterialButton btnDeleteAccount,
            MaterialButton btnRestorePurchase, MaterialButton btnSignOut, ConstraintLayout layoutPackageUpgrade,
            RecyclerView devicesRecycler, AppCompatImageView imgDevicesArrow, ImageView imgSubClose, ConstraintLayout loading,
            ConstraintLayout loadingLayout, View toolbarDivider, TextView txtDevicesCount, MaterialTextView txtPackageUpgrade,
            MaterialTextView txtUserId, MaterialTextView txtUserName, MaterialTextView tvValue) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnRestorePurchase = btnRestorePurchase;
        this.btnSignOut = btnSignOut;
        this.layoutPackageUpgrade = layoutPackageUpgrade;
        this.devicesRecycler = devicesRecycler;
        this.imgDevicesArrow = imgDevicesArrow;
        this.imgSubClose = imgSubClose;
        this.loading = loading;
        this.loadingLayout = loadingLayout;
        this.toolbarDivider = toolbarDivider;
        this.txtDevicesCount = txtDevicesCount;
        this.txtPackageUpgrade = txtPackageUpgrade;
        this.txtUserId = txtUserId;
        this.txtUserName = txtUserName;
        this.tvValue = tvValue;
    }

    /**
     * This is the view a fragment returns from onCreateView or a caller adds to a parent.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent is passed on unchanged, so whether the root is added to parent is decided by
     * AccountBindingInflater.
     */
    public static AccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return AccountBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
