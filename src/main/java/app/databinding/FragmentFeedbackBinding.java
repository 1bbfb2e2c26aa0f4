/*
 * Holds the feedback screen's views as public fields: the back button, seven option buttons, a
 * scroll container and an inner root layout. Unlike the bindings that look views up in their own
 * constructor, this one only stores what it is given. Its static inflate hands all three arguments
 * to a shared inflater object and returns that object's result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.feedback.FeedbackBindingInflater;

import com.google.android.material.button.MaterialButton;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.SafeScrollView;

/** The feedback screen with its option buttons; FeedbackBindingInflater looks its views up. */
public final class FragmentFeedbackBinding implements ViewBinding {
    /**
     * Private, unlike the view fields, so callers reach the root only through getRoot.
     * rootFeedback is stored from a separate argument.
     */
    private final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final MaterialButton btnAds;
    public final MaterialButton btnAppCrashes;
    public final MaterialButton btnConnectivityIssue;
    public final MaterialButton btnMissServer;
    public final MaterialButton btnOther;
    public final MaterialButton btnProtocol;
    public final MaterialButton btnPurchase;
    /** Its only child is the row that holds the option buttons. */
    public final SafeScrollView boxes;
    public final ConstraintLayout rootFeedback;

    /**
     * Public so an outside inflater can build the binding. It stores each reference as given and
     * checks none of them, so a null argument stays null in its field.
     */
    public FragmentFeedbackBinding(ConstraintLayout rootView, ImageButton backButton, MaterialButton btnAds,
            MaterialButton btnAppCrashes, MaterialButton btnConnectivityIssue, MaterialButton btnMissServer,
            MaterialButton btnOther, MaterialButton btnProtocol, MaterialButton btnPurchase, SafeScrollView boxes,
            ConstraintLayout rootFeedback) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnAds = btnAds;
        this.btnAppCrashes = btnAppCrashes;
        this.btnConnectivityIssue = btnConnectivityIssue;
        this.btnMissServer = btnMissServer;
        this.btnOther = btnOther;
        this.btnProtocol = btnProtocol;
        this.btnPurchase = btnPurchase;
        this.boxes = boxes;
        this.rootFeedback = rootFeedback;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The arguments pass through unchanged and in the same order, and the result comes back as
        // is.
        return FeedbackBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
