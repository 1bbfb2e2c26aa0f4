/*
 * Holds the views of a group row whose nested RecyclerView lists servers. It has no inflate, so
 * whoever inflates the row passes the views to one of two constructors. Both constructors set
 * layout and serversRecycler; each other field is set by one constructor and left null by the
 * other, so code reading a field must know which constructor built the binding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * A group row holding a nested list of servers. The first constructor is the "Fastest Servers"
 * row of the country list, the second a recommended group (Gaming, Streaming, ...); the fields
 * the other constructor fills stay null.
 */
public final class CountryGroupBinding implements ViewBinding {
    public final ConstraintLayout layout;
    public final MaterialTextView title;
    public final AppCompatImageView imgSelection;
    public final MaterialTextView serverCount;
    public final RecyclerView serversRecycler;
    public final AppCompatImageView arrow;
    public final MaterialTextView countText;
    public final MaterialTextView titleText;

    /**
     * Java picks this overload by argument types: a MaterialTextView comes second and the
     * RecyclerView comes last.
     */
    public CountryGroupBinding(ConstraintLayout rootView, MaterialTextView title, AppCompatImageView imgSelection,
            MaterialTextView serverCount, RecyclerView serversRecycler) {
        this.layout = rootView;
        this.title = title;
        this.imgSelection = imgSelection;
        this.serverCount = serverCount;
        this.serversRecycler = serversRecycler;
        this.arrow = null;
        this.countText = null;
        this.titleText = null;
    }

    /**
     * Here an AppCompatImageView comes second and the RecyclerView fourth, which is how a call
     * reaches this overload rather than the other one.
     */
    public CountryGroupBinding(ConstraintLayout rootView, AppCompatImageView arrow, MaterialTextView countText,
            RecyclerView serversRecycler, MaterialTextView titleText) {
        this.layout = rootView;
        this.arrow = arrow;
        this.countText = countText;
        this.serversRecycler = serversRecycler;
        this.titleText = titleText;
        this.title = null;
        this.imgSelection = null;
        this.serverCount = null;
    }

    @Override
    public ConstraintLayout getRoot() {
        return layout;
    }
}
