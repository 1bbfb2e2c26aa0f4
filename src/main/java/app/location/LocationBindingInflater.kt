package app.location

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.databinding.LocationBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * Builds a LocationBinding. Every listed view is required, including the ones that are only
 * checked and never kept.
 */
object LocationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LocationBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): LocationBinding {
            // Inflating with attachToRoot false keeps the parent's layout params while attaching
            // stays under this code's control. attachToParent true requires a non-null parent.
            val view = inflater.inflate(2131558496, parent, false)
            if (attachToParent) {
                parent!!.addView(view)
            }
            // Each lookup records its id first, so a missing view can be reported by name
            var id = 2131361883
            // return@run leaves only this block. When every view is found, invoke returns from
            // inside it, so the code after the block runs only when a lookup fails, with id
            // holding that lookup's value.
            run {
                val adaptiveBannerLayout: FrameLayout = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131361888
                val frameLayout: FrameLayout = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131361932
                val imageButton: ImageButton = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131361976
                val materialButton: MaterialButton = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131362131
                val divider: MaterialDivider = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131362312
                val imageView: ImageView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131362348
                // This lookup only enforces presence, and its result is not passed to the binding.
                // The same holds for the other unassigned lookups.
                ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
                id = 2131362445
                ViewBindings.findChildViewById<FragmentContainerView>(view, id) ?: return@run
                id = 2131362824
                val progressBar: ProgressBar = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131363063
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = 2131363069
                val childView: View = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131363150
                val textView: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131363151
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = 2131363171
                val textView2: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131363172
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = 2131363177
                val textView3: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131363178
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = 2131363208
                val textView4: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131363209
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = 2131363219
                val textView5: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = 2131363276
                val yandexBanner: BannerAdView = ViewBindings.findChildViewById(view, id) ?: return@run
                // The root must be a ConstraintLayout, otherwise this cast throws
                // ClassCastException.
                return LocationBinding(
                    view as ConstraintLayout, adaptiveBannerLayout,
                    frameLayout, imageButton, materialButton, divider,
                    imageView, progressBar, childView, textView, textView2, textView3,
                    textView4, textView5, yandexBanner
                )
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
}
