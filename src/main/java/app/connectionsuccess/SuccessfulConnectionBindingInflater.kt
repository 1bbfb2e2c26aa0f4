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
 * Builds FragmentSuccessfulConnectionBinding by hand, checking every required child view of the
 * layout.
 */
object SuccessfulConnectionBindingInflater {
    /**
     * The layout is always inflated unattached and then added manually, so the root gains a parent
     * at most once. With attachToRoot true, a null parent throws. Lookups run in order, and the
     * first missing ID throws a NullPointerException naming its resource. Views whose results are
     * discarded are checked only for presence. The root ConstraintLayout fills two constructor
     * slots.
     */
    val BINDING_INFLATER: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSuccessfulConnectionBinding =
        { inflater, parent, attachToRoot ->
            val root = inflater.inflate(R.layout.fragment_successful_connection, parent, false)
            if (attachToRoot) parent!!.addView(root)

            // Looks up a required child view, failing with the missing view's resource name
            fun <T : View> findRequiredView(id: Int): T =
                ViewBindings.findChildViewById<T>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

            val adContainer = findRequiredView<FrameLayout>(2131361868)
            val linearLayout = findRequiredView<LinearLayout>(2131361888)
            val materialButton = findRequiredView<MaterialButton>(2131361984)
            val shimmerButton = findRequiredView<ShimmerMaterialButton>(2131361987)
            val secondMaterialButton = findRequiredView<MaterialButton>(2131361991)
            findRequiredView<TextView>(2131362067)
            val imageView = findRequiredView<ImageView>(2131362128)
            val textView = findRequiredView<TextView>(2131362155)
            findRequiredView<Guideline>(2131362185)
            val constraintLayout = findRequiredView<ConstraintLayout>(2131362223)
            findRequiredView<ImageView>(2131362340)
            val imageButton = findRequiredView<ImageButton>(2131362316)
            val secondImageView = findRequiredView<ImageView>(2131362329)
            val secondImageButton = findRequiredView<ImageButton>(2131362334)
            val secondTextView = findRequiredView<TextView>(2131362359)
            findRequiredView<MaterialDivider>(2131362451)
            val ratingLayout = findRequiredView<ConstraintLayout>(2131362844)
            val secondConstraintLayout = findRequiredView<ConstraintLayout>(2131362856)
            val thirdTextView = findRequiredView<TextView>(2131362857)
            val rootLayout = root as ConstraintLayout
            findRequiredView<Guideline>(2131362997)
            val fourthTextView = findRequiredView<TextView>(2131363059)
            findRequiredView<AppCompatTextView>(2131363063)
            val fifthTextView = findRequiredView<TextView>(2131363106)
            findRequiredView<TextView>(2131363125)
            val appCompatTextView = findRequiredView<AppCompatTextView>(2131363126)
            val secondAppCompatTextView = findRequiredView<AppCompatTextView>(2131363127)
            val sixthTextView = findRequiredView<TextView>(2131363226)
            val yandexBanner = findRequiredView<BannerAdView>(2131363276)

            FragmentSuccessfulConnectionBinding(
                rootLayout, adContainer, linearLayout, materialButton,
                shimmerButton, secondMaterialButton, imageView, textView, constraintLayout,
                imageButton, secondImageView, secondImageButton, secondTextView, ratingLayout,
                secondConstraintLayout, thirdTextView, rootLayout, fourthTextView, fifthTextView,
                appCompatTextView, secondAppCompatTextView, sixthTextView, yandexBanner
            )
        }
}
