/*
 * Carries the connection report screen's views: the server row (flag, name, IP), the like and
 * dislike rating block, the done and back buttons, and an ad frame. inflate delegates to
 * ReportBindingInflater, and the constructor only stores what it is given, so the fragment reads
 * each view by field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.report.ReportBindingInflater;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/** The connection report screen; ReportBindingInflater looks its views up. */
public final class FragmentReportBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, unlike the other fields, which the fragment reads
     * directly.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout adFrame;
    public final ImageButton back;
    public final MaterialButton btnDislike;
    public final MaterialButton btnLike;
    public final TextView btnDone;
    public final TextView txtIp;
    public final ConstraintLayout ratingLayout;
    public final ImageView serverFlag;
    public final AppCompatTextView txtServer;
    public final MaterialTextView txtTitle;

    /**
     * Eleven views in a fixed order, each typed as an exact widget class, so a caller must pass,
     * for example, a MaterialButton for each rating button and not a plain Button.
     */
    public FragmentReportBinding(ConstraintLayout rootView, FrameLayout adFrame, ImageButton back, MaterialButton btnDislike,
            MaterialButton btnLike, TextView btnDone, TextView txtIp, ConstraintLayout ratingLayout, ImageView serverFlag,
            AppCompatTextView txtServer, MaterialTextView txtTitle) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.back = back;
        this.btnDislike = btnDislike;
        this.btnLike = btnLike;
        this.btnDone = btnDone;
        this.txtIp = txtIp;
        this.ratingLayout = ratingLayout;
        this.serverFlag = serverFlag;
        this.txtServer = txtServer;
        this.txtTitle = txtTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Parent and attachToParent go straight to ReportBindingInflater; the binding adds nothing
     * around that call.
     */
    public static FragmentReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return ReportBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
