/*
 * Carries the language screen's views: an ad frame, navigation buttons and the list of languages.
 * The constructor only stores views it is given, and inflate passes all of the work to
 * LanguagesBindingInflater.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import languages.LanguagesBindingInflater;

/** The language screen; LanguagesBindingInflater looks its views up. */
public final class FragmentLanguagesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout adFrame;
    public final ImageButton back;
    public final MaterialButton confirm;
    public final RecyclerView languageRecyclerView;

    /**
     * Takes views that are already found; nothing is checked, so a null argument stays null in its
     * field.
     */
    public FragmentLanguagesBinding(ConstraintLayout rootView, FrameLayout adFrame, ImageButton back, MaterialButton confirm,
            RecyclerView languageRecyclerView) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.back = back;
        this.confirm = confirm;
        this.languageRecyclerView = languageRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The three arguments go through unchanged, so what attachToParent does depends entirely on
     * LanguagesBindingInflater.
     */
    public static FragmentLanguagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return LanguagesBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }
}
