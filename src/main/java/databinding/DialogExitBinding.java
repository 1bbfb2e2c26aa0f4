/*
 * Holds the exit dialog's views, found once in the private constructor right after inflate builds
 * the layout, so the dialog code reaches each one by field. The ad block (adsLayout, with the
 * native frame and the Yandex native banner) and the remove-ads block (iapLayout and btnRemoveAds)
 * sit side by side; which one is shown is left to the dialog code.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.databinding.Views;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

/** The exit dialog on home: native ad or the remove-ads offer, Cancel and Exit. */
public final class DialogExitBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout adsLayout;
    public final FrameLayout frameNative;
    public final NativeBannerView frameYandex;
    public final LinearLayout iapLayout;
    public final View dividerBottom;
    public final MaterialButton btnRemoveAds;
    public final MaterialTextView txtCancel;
    public final MaterialTextView txtExit;

    /**
     * Every view is looked up by id through Views.require; the root cast assumes the dialog_exit
     * layout's top element is a ConstraintLayout.
     */
    private DialogExitBinding(View root) {
        rootView = (ConstraintLayout) root;
        adsLayout = Views.require(root, R.id.adsLayout);
        frameNative = Views.require(root, R.id.frameNative);
        frameYandex = Views.require(root, R.id.frameYandex);
        iapLayout = Views.require(root, R.id.iapLayout);
        dividerBottom = Views.require(root, R.id.dividerBottom);
        btnRemoveAds = Views.require(root, R.id.btnRemoveAds);
        txtCancel = Views.require(root, R.id.txtCancel);
        txtExit = Views.require(root, R.id.txtExit);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogExitBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach the root itself, for
        // example as the dialog's content.
        return new DialogExitBinding(inflater.inflate(R.layout.dialog_exit, null, false));
    }
}
