/*
 * Binds several native-ad and dialog layouts through one class: a ViewGroup root, three generic
 * views, two TextViews and a variant that picks the class getRoot casts the root to. Each typed
 * constructor fixes its own variant (0, 2 or 4) and maps its arguments onto the shared fields,
 * while the generic one takes the variant from the caller. inflate builds R.layout.small_native_ad
 * with no parent, checks eight required children in a fixed order, and returns a variant-3 binding
 * whose root is a NativeAdView, or throws naming the first missing child.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R;

public final class NativeAdBinding implements ViewBinding {
    public final ViewGroup container;
    public final View firstView;
    public final View secondView;
    public final TextView firstText;
    /**
     * Must agree with the real root class: only 3 casts to NativeAdView, every other value to
     * ConstraintLayout.
     */
    public final int variant;
    public final TextView secondText;
    public final View thirdView;

    /**
     * Stores arguments in order: icon, body, call to action, headline and media go to firstView,
     * secondView, firstText, secondText and thirdView, which is how inflate's variant 3 reads them
     * back.
     */
    public NativeAdBinding(ViewGroup rootView, View nativeAppIcon, View nativeBody, TextView callToAction, TextView headline,
                            View media, int variant) {
        this.variant = variant;
        this.container = rootView;
        this.firstView = nativeAppIcon;
        this.secondView = nativeBody;
        this.firstText = callToAction;
        this.secondText = headline;
        this.thirdView = media;
    }

    /**
     * The variant is fixed at 4. Fields do not follow parameter order: reasonInput goes to
     * thirdView and title to secondText.
     */
    public NativeAdBinding(ConstraintLayout rootView, MaterialButton btnCancel, MaterialButton btnSubmit, MaterialTextView description,
                            AppCompatEditText reasonInput, MaterialTextView title) {
        this.variant = 4;
        this.container = rootView;
        this.firstView = btnCancel;
        this.secondView = btnSubmit;
        this.firstText = description;
        this.thirdView = reasonInput;
        this.secondText = title;
    }

    /**
     * Fixes variant 2; media and layout fill firstView and secondView, the sponsored image goes to
     * thirdView, and the label and headline to firstText and secondText.
     */
    public NativeAdBinding(ConstraintLayout rootView, FrameLayout nativeAdMedia, LinearLayout nativeAdLayout, ImageView nativeAdSponsoredLayoutTitle,
                            MaterialTextView nativeAdSponsoredLabel, MaterialTextView nativeAdLayoutHeadline) {
        this.variant = 2;
        this.container = rootView;
        this.firstView = nativeAdMedia;
        this.secondView = nativeAdLayout;
        this.thirdView = nativeAdSponsoredLayoutTitle;
        this.firstText = nativeAdSponsoredLabel;
        this.secondText = nativeAdLayoutHeadline;
    }

    /**
     * Fixes variant 0; body and call-to-action text fill firstText and secondText, while
     * costTextView becomes thirdView and adAttrBarrier secondView, so the view slots hold
     * different kinds of view than in the other constructors.
     */
    public NativeAdBinding(ConstraintLayout rootView, View nativeAdMedia, AppCompatImageView nativeAdSponsoredLayoutTitle, MaterialTextView bodyTextView,
                            MaterialTextView callToActionButton, MaterialTextView costTextView, View adAttrBarrier, MaterialButton primaryView) {
        this.variant = 0;
        this.container = rootView;
        this.firstView = nativeAdMedia;
        this.firstText = bodyTextView;
        this.secondText = callToActionButton;
        this.thirdView = costTextView;
        this.secondView = adAttrBarrier;
    }

    @Override
    public View getRoot() {
        // Cases 0, 1, 2, 4 and default all cast to ConstraintLayout, so only variant 3 needs a
        // NativeAdView root; any mismatch throws ClassCastException.
        switch (variant) {
            case 0:
                return (ConstraintLayout) container;
            case 1:
                return (ConstraintLayout) container;
            case 2:
                return (ConstraintLayout) container;
            case 3:
                return (NativeAdView) container;
            case 4:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    /** @noinspection unused*/
    public static NativeAdBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the view is returned unattached, and layout
        // params set on the XML root are not applied; the caller has to place it in a container.
        View root = inflater.inflate(R.layout.small_native_ad, null, false);
        int id;
        // Each child is looked up only after the one before it was found, in the order icon, body,
        // call to action, headline, media, card, container, ad label; the first null sets id and
        // ends the search.
        missingId: {
            ImageView nativeAppIcon = ViewBindings.findChildViewById(root, R.id.ad_app_icon);
            if (nativeAppIcon != null) {
                TextView nativeBody = ViewBindings.findChildViewById(root, R.id.ad_body);
                if (nativeBody != null) {
                    TextView callToAction = ViewBindings.findChildViewById(root, R.id.ad_call_to_action);
                    if (callToAction != null) {
                        TextView headline = ViewBindings.findChildViewById(root, R.id.ad_headline);
                        if (headline != null) {
                            MediaView media = ViewBindings.findChildViewById(root, R.id.ad_media);
                            if (media != null) {
                                // The card, container and ad label must be present for inflate to
                                // succeed, though the binding keeps only the five ad asset views.
                                CardView nativeAd = ViewBindings.findChildViewById(root, R.id.nativeAdCard);
                                if (nativeAd != null) {
                                    ConstraintLayout adContainer = ViewBindings.findChildViewById(root, R.id.nativeAdContainer);
                                    if (adContainer != null) {
                                        TextView adLabel = ViewBindings.findChildViewById(root, R.id.tagAd);
                                        if (adLabel != null) {
                                            // Casts root to NativeAdView to match getRoot's case
                                            // 3; a layout with another top element throws
                                            // ClassCastException before any binding exists.
                                            return new NativeAdBinding((NativeAdView) root, nativeAppIcon, nativeBody, callToAction, headline, media, 3);
                                        }
                                        id = R.id.tagAd;
                                    } else {
                                        id = R.id.nativeAdContainer;
                                    }
                                } else {
                                    id = R.id.nativeAdCard;
                                }
                            } else {
                                id = R.id.ad_media;
                            }
                        } else {
                            id = R.id.ad_headline;
                        }
                    } else {
                        id = R.id.ad_call_to_action;
                    }
                } else {
                    id = R.id.ad_body;
                }
            } else {
                id = R.id.ad_app_icon;
            }
        }
        // Example: a layout with every view except ad_media reports ad_media's resource name, even
        // if later views such as tagAd are missing too.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
