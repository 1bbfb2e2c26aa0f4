/*
 * Builds FragmentSuccessfulConnectionBinding for the successful connection layout. The inflater
 * lambda inflates the layout, finds each required child by ID and passes the views by position
 * into the binding constructor. Any missing ID stops inflation with a NullPointerException that
 * names that view's resource.
 */
package app.connectionsuccess

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.R
import app.databinding.FragmentSuccessfulConnectionBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.button.ShimmerMaterialButton
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * Exposes the inflater as a function value with the (LayoutInflater, ViewGroup?, Boolean) shape,
 * with no other state.
 */
object SuccessfulConnectionBindingInflater {
    /**
     * The layout is always inflated with attachToRoot false and is added to parent by hand when
     * the flag is true; parent must then be non-null, or the !! throws. The root is cast to
     * ConstraintLayout and passed twice, first and seventeenth, so the argument order must match
     * the binding class exactly: swapping two views of the same type would compile but wire the
     * wrong view. The container, endGuideline, imgTick, middleDivider, startGuideline, title and
     * tvMessage lookups only check that those views exist.
     */
    val BINDING_INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSuccessfulConnectionBinding =
        { inflater, parent, attachToRoot ->
            val root = inflater.inflate(R.layout.fragment_successful_connection, parent, false)
            if (attachToRoot) parent!!.addView(root)

            // Looks up a required child view, failing with the missing view's resource name
            fun <T : View> findRequiredView(id: Int): T =
                ViewBindings.findChildViewById<T>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

            val adContainer = findRequiredView<FrameLayout>(R.id.adContainer)
            val adsLayout = findRequiredView<LinearLayout>(R.id.adsLayout)
            val btnDislike = findRequiredView<MaterialButton>(R.id.btnDislike)
            val btnHours = findRequiredView<ShimmerMaterialButton>(R.id.btnHours)
            val btnLike = findRequiredView<MaterialButton>(R.id.btnLike)
            findRequiredView<TextView>(R.id.container)
            val contentView = findRequiredView<ImageView>(R.id.contentView)
            val disconnect = findRequiredView<TextView>(R.id.disconnect)
            findRequiredView<Guideline>(R.id.endGuideline)
            val infoLayout = findRequiredView<ConstraintLayout>(R.id.infoLayout)
            findRequiredView<ImageView>(R.id.imgTick)
            val imgMenu = findRequiredView<ImageButton>(R.id.imgMenu)
            val imgRegion = findRequiredView<ImageView>(R.id.imgRegion)
            val imgSubscription = findRequiredView<ImageButton>(R.id.imgSubscription)
            val tvServerCountry = findRequiredView<TextView>(R.id.tvServerCountry)
            findRequiredView<MaterialDivider>(R.id.middleDivider)
            val ratingLayout = findRequiredView<ConstraintLayout>(R.id.ratingLayout)
            val regionLayout = findRequiredView<ConstraintLayout>(R.id.regionLayout)
            val remaining = findRequiredView<TextView>(R.id.remaining)
            val rootLayout = root as ConstraintLayout
            findRequiredView<Guideline>(R.id.startGuideline)
            val time = findRequiredView<TextView>(R.id.time)
            findRequiredView<AppCompatTextView>(R.id.title)
            val tvDisconnect = findRequiredView<TextView>(R.id.tvDisconnect)
            findRequiredView<TextView>(R.id.tvMessage)
            val tvPrimaryInfo = findRequiredView<AppCompatTextView>(R.id.tvPrimaryInfo)
            val tvSecondaryInfo = findRequiredView<AppCompatTextView>(R.id.tvSecondaryInfo)
            val tvServerName = findRequiredView<TextView>(R.id.tvServerName)
            val yandexBanner = findRequiredView<BannerAdView>(R.id.yandexBanner)

            FragmentSuccessfulConnectionBinding(
                rootLayout, adContainer, adsLayout, btnDislike,
                btnHours, btnLike, contentView, disconnect, infoLayout,
                imgMenu, imgRegion, imgSubscription, tvServerCountry, ratingLayout,
                regionLayout, remaining, rootLayout, time, tvDisconnect,
                tvPrimaryInfo, tvSecondaryInfo, tvServerName, yandexBanner
            )
        }
}
