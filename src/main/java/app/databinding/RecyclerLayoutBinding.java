package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

/**
 * getRoot returns layout for every variant. The variant only records which constructor built the
 * binding.
 */
public final class RecyclerLayoutBinding implements ViewBinding {

    public final ImageView firstImage;
    public final MaterialTextView firstText;
    public final View firstView;

    public final ConstraintLayout layout;
    public final int variant;



    public final View recyclerView;
    public final View secondView;
    public final MaterialTextView secondText;


    /**
     * The variant is fixed at 1. The two image views go to firstView and secondView, the texts to
     * firstText and secondText, and the RecyclerView to recyclerView.
     */
    public RecyclerLayoutBinding(ConstraintLayout rootView, AppCompatImageView iosImgLeft, MaterialTextView iosFeatureText, ImageView iosView,
                                  AppCompatImageView iosImgRight, MaterialTextView androidFeatureText, RecyclerView androiedView) {
        this.variant = 1;
        this.layout = rootView;
        this.firstView = iosImgLeft;
        this.firstText = iosFeatureText;
        this.firstImage = iosView;
        this.secondView = iosImgRight;
        this.secondText = androidFeatureText;
        this.recyclerView = androiedView;
    }

    /**
     * The variant is fixed at 0. Fields do not follow parameter names: starImg goes to
     * recyclerView, tvRateUsRating to firstView and featureImage1 to secondView.
     */
    public RecyclerLayoutBinding(ConstraintLayout rootView, MaterialTextView featureText, View featureImage1, ImageView featureImage, MaterialTextView FeatureText2, ImageView starImg, MaterialTextView tvRateUsRating) {
        this.variant = 0;
        this.layout = rootView;
        this.firstText = featureText;
        this.secondView = featureImage1;
        this.firstImage = featureImage;
        this.secondText = FeatureText2;
        this.recyclerView = starImg;
        this.firstView = tvRateUsRating;
    }




    @Override
    public View getRoot() {
        // Both branches return the same layout, so the variant never affects the result.
        switch (variant) {
            case 0:
                return layout;
            default:
                return layout;
        }
    }



    /** @noinspection unused*/
    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout params, but because attachToRoot is false the caller must
        // still add the view.
        View root = inflater.inflate(2131558730, parent, false);
        int id;
        missingId: {
            // Six required views are looked up in this order. The first one missing stops the
            // chain and is the only id reported.
            AppCompatImageView iosImgLeft = ViewBindings.findChildViewById(root, 2131361917);
            if (iosImgLeft != null) {
                MaterialTextView iosFeatureText = ViewBindings.findChildViewById(root, 2131362092);
                if (iosFeatureText != null) {
                    ImageView iosView = ViewBindings.findChildViewById(root, 2131362219);
                    if (iosView != null) {
                        AppCompatImageView iosImgRight = ViewBindings.findChildViewById(root, 2131362331);
                        if (iosImgRight != null) {
                            MaterialTextView androidFeatureText = ViewBindings.findChildViewById(root, 2131362926);
                            if (androidFeatureText != null) {
                                RecyclerView androiedView = ViewBindings.findChildViewById(root, 2131362937);
                                if (androiedView != null) {
                                    // The root is cast to ConstraintLayout, which throws
                                    // ClassCastException if the layout's top element is another
                                    // type.
                                    return new RecyclerLayoutBinding((ConstraintLayout) root, iosImgLeft, iosFeatureText, iosView, iosImgRight, androidFeatureText, androiedView);
                                }
                                id = 2131362937;
                            } else {
                                id = 2131362926;
                            }
                        } else {
                            id = 2131362331;
                        }
                    } else {
                        id = 2131362219;
                    }
                } else {
                    id = 2131362092;
                }
            } else {
                id = 2131361917;
            }
        }
        // getResourceName gives the package:type/name form of the missing id and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
