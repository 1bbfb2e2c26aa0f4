/*
 * Binds two placeholder layouts whose root is a ShimmerFrameLayout holding five shimmer views.
 * inflate reads R.layout.ad_shimmer and sets variant 0, inflateVariant reads
 * R.layout.shimmer_layout and sets variant 1; both check required children in a fixed order and
 * throw with the name of the first one missing. inflate also requires a shimmerSkeleton child that
 * inflateVariant never looks up. getRoot returns the root for either variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

/** @noinspection unused*/
public final class ShimmerLayoutBinding implements ViewBinding {
    public final View fifthView;

    public final View firstView;

    public final View fourthView;

    /**
     * The root itself; getRoot returns it for every variant, so no cast can fail there.
     */
    public final ShimmerFrameLayout shimmerLayout;

    public final View secondView;

    public final View thirdView;

    /** Which of the two shimmer layouts this binding was inflated from. */
    public final int variant;

    public ShimmerLayoutBinding(ShimmerFrameLayout rootView, View firstView, View secondView, View thirdView, View fourthView, View fifthView, int variant) {
        this.variant = variant;
        this.shimmerLayout = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
    }

    @Override
    public View getRoot() {
        switch (variant) {
            case 0:
                return shimmerLayout;
            default:
                return shimmerLayout;
        }
    }

    public static ShimmerLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the view unattached and without layout
        // params from the XML root, so the caller must add it to a container.
        View root = inflater.inflate(R.layout.ad_shimmer, null, false);
        int id;
        // The block records the id of the first required view that is missing.
        missingId: {
            // Checks run shimmerView1, shimmerView2, shimmerLayout, shimmerSkeleton, then
            // shimmerView3 to 5, so a missing shimmerLayout is reported before any later view.
            View firstView = ViewBindings.findChildViewById(root, R.id.shimmerView1);
            if (firstView != null) {
                View secondView = ViewBindings.findChildViewById(root, R.id.shimmerView2);
                if (secondView != null) {
                    // shimmerLayout must exist for inflation to succeed, while the binding stores
                    // only the root and the five shimmer views.
                    LinearLayout shimmerLayout = ViewBindings.findChildViewById(root, R.id.shimmerLayout);
                    if (shimmerLayout != null) {
                        // Checked only in inflate; inflateVariant has no skeleton lookup, so
                        // shimmer_layout may lack this id and still inflate.
                        ConstraintLayout shimmerSkeleton = ViewBindings.findChildViewById(root, R.id.shimmerSkeleton);
                        if (shimmerSkeleton != null) {
                            View thirdView = ViewBindings.findChildViewById(root, R.id.shimmerView3);
                            if (thirdView != null) {
                                View fourthView = ViewBindings.findChildViewById(root, R.id.shimmerView4);
                                if (fourthView != null) {
                                    View fifthView = ViewBindings.findChildViewById(root, R.id.shimmerView5);
                                    if (fifthView != null) {
                                        // The root is cast to ShimmerFrameLayout as the
                                        // constructor requires; a layout with another top element
                                        // throws ClassCastException.
                                        return new ShimmerLayoutBinding((ShimmerFrameLayout) root, firstView, secondView, thirdView, fourthView, fifthView, 0);
                                    }
                                    id = R.id.shimmerView5;
                                    break missingId;
                                }
                                id = R.id.shimmerView4;
                                break missingId;
                            }
                            id = R.id.shimmerView3;
                            break missingId;
                        }
                        id = R.id.shimmerSkeleton;
                        break missingId;
                    }
                    id = R.id.shimmerLayout;
                    break missingId;
                }
                id = R.id.shimmerView2;
                break missingId;
            }
            id = R.id.shimmerView1;
        }
        // Example: with shimmerView2 missing, id is set in the shimmerView2 branch and the message
        // names that resource, whatever else is absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ShimmerLayoutBinding inflateVariant(LayoutInflater inflater) {
        // Follows inflate step for step except for the layout resource, the skipped skeleton
        // lookup and the variant 1 passed to the constructor.
        View root = inflater.inflate(R.layout.shimmer_layout, null, false);
        int id;
        missingId: {
            View firstView = ViewBindings.findChildViewById(root, R.id.shimmerView1);
            if (firstView != null) {
                View secondView = ViewBindings.findChildViewById(root, R.id.shimmerView2);
                if (secondView != null) {
                    LinearLayout shimmerLayout = ViewBindings.findChildViewById(root, R.id.shimmerLayout);
                    if (shimmerLayout != null) {
                        View thirdView = ViewBindings.findChildViewById(root, R.id.shimmerView3);
                        if (thirdView != null) {
                            View fourthView = ViewBindings.findChildViewById(root, R.id.shimmerView4);
                            if (fourthView != null) {
                                View fifthView = ViewBindings.findChildViewById(root, R.id.shimmerView5);
                                if (fifthView != null) {
                                    // Variant 1 differs only in value; getRoot treats it the same
                                    // as 0.
                                    return new ShimmerLayoutBinding((ShimmerFrameLayout) root, firstView, secondView, thirdView, fourthView, fifthView, 1);
                                }
                                id = R.id.shimmerView5;
                                break missingId;
                            }
                            id = R.id.shimmerView4;
                            break missingId;
                        }
                        id = R.id.shimmerView3;
                        break missingId;
                    }
                    id = R.id.shimmerLayout;
                    break missingId;
                }
                id = R.id.shimmerView2;
                break missingId;
            }
            id = R.id.shimmerView1;
        }
        // The exception is raised while inflating, so a layout that lacks a required view fails as
        // soon as the binding is built rather than at first use of a field.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
