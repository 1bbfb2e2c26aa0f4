/*
 * Builds a LocationBinding by inflating the location layout and finding each child view by id. It
 * fails with a NullPointerException that names the first view it cannot find. The views are looked
 * up in a fixed order, and a variable holds the id currently being checked so the error message
 * can report it. Some views are only checked for presence and are not stored in the binding.
 */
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
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

object LocationBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LocationBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): LocationBinding {
            // The layout is always inflated unattached and then added by hand, so the inflated
            // view, not the parent, is both the binding root and the value that is checked.
            val view = inflater.inflate(R.layout.fragment_location, parent, false)
            if (attachToParent) {
                // When attachToParent is true the parent must be non-null; a null parent throws
                // here.
                parent!!.addView(view)
            }
            // Each lookup records its id first, so a missing view can be reported by name
            var id = R.id.adaptiveBannerLayout
            // run acts as a labelled scope: any null lookup leaves it through return@run and falls
            // through to the throw, with id still holding the id that failed.
            run {
                val adaptiveBannerLayout: FrameLayout = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.adsLayout
                val adsLayout: FrameLayout = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.backButton
                val backButton: ImageButton = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.btnConnect
                val btnConnect: MaterialButton = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.div
                val div: MaterialDivider = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.imgFlag
                val imgFlag: ImageView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.locationCard
                // locationCard, map, title and the label text views must exist but are not passed
                // to LocationBinding.
                ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@run
                id = R.id.map
                ViewBindings.findChildViewById<FragmentContainerView>(view, id) ?: return@run
                id = R.id.progressBar
                val progressBar: ProgressBar = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.title
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
                id = R.id.toolbarBackground
                val toolbarBackground: View = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.txtChoose
                val txtChoose: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.txtChooseLabel
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = R.id.txtCountry
                val txtCountry: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.txtCountryLabel
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = R.id.txtLocation
                val txtLocation: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.txtLocationLabel
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = R.id.txtRecommended
                val txtRecommended: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.txtRecommendedLabel
                ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = R.id.txtVPNDEs
                val txtVPNDEs: MaterialTextView = ViewBindings.findChildViewById(view, id) ?: return@run
                id = R.id.yandexBanner
                val yandexBanner: BannerAdView = ViewBindings.findChildViewById(view, id) ?: return@run
                return LocationBinding(
                    view as ConstraintLayout, adaptiveBannerLayout,
                    adsLayout, backButton, btnConnect, div,
                    imgFlag, progressBar, toolbarBackground, txtChoose, txtCountry, txtLocation,
                    txtRecommended, txtVPNDEs, yandexBanner
                )
            }
            // Only reached after a failed lookup. getResourceName returns the full
            // "package:id/name" form, so a missing map view would be reported under its map id
            // name.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
}
