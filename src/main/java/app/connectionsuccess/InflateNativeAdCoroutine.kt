/*
 * Builds an AdMob NativeAdView for an already loaded NativeAd and puts it into the fragment's
 * adContainer, which is made visible. When in_app_rating is stored false and the host activity is
 * not reported destroyed, the compact NativeAdBinding layout is filled and the function returns
 * early. Every other case inflates layout_native_ad, checks its children by id, and fills the same
 * fields. Both paths map headline, body, call to action, icon and media onto the view the same
 * way, then call setNativeAd last.
 */
package app.connectionsuccess

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentSuccessfulConnectionBinding
import app.databinding.NativeAdBinding
import app.utils.ViewUtils
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

fun ConnectionSuccessFragment.inflateNativeAd(
    nativeAd: NativeAd,
    fragmentBinding: FragmentSuccessfulConnectionBinding,
) {
    // Nothing happens unless the fragment is added and its binding is still set, so a late ad
    // callback cannot touch a torn-down view.
    if (isAdded && binding != null) {
        val hostActivity = activity
        val inflater: LayoutInflater = layoutInflater
        if (hostActivity == null || !ViewUtils.isActivityDestroyed(hostActivity)) {
            // Only a stored false selects the compact layout; a missing key or null
            // AppPreferences.prefs gives true or null, so the full layout is used.
            val shouldShowSimpleAd =
                AppPreferences.prefs?.getBoolean("in_app_rating", true) == false
            if (shouldShowSimpleAd) {
                val adViewBind = NativeAdBinding.inflate(inflater)
                // The binding root must be a NativeAdView, and thirdView must be a MediaView, or
                // these casts throw ClassCastException.
                val adView = adViewBind.root as NativeAdView
                // Registering each asset view tells the SDK which views hold the headline, body,
                // action, icon and media, so clicks and impressions are attributed to them.
                adView.setHeadlineView(adViewBind.secondText)
                adView.setBodyView(adViewBind.secondView)
                adView.setCallToActionView(adViewBind.firstText)
                adView.setIconView(adViewBind.firstView)
                adView.setMediaView(adViewBind.thirdView as MediaView)
                adViewBind.secondText.text = nativeAd.headline
                val mediaContent = nativeAd.mediaContent
                // With no media content, the MediaView is left empty rather than cleared.
                if (mediaContent != null) {
                    (adViewBind.thirdView as MediaView).setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    (adViewBind.thirdView as MediaView).setMediaContent(mediaContent)
                }
                // A missing body or call to action uses INVISIBLE, which keeps its space in the
                // layout, while a missing icon uses GONE and frees its space.
                if (nativeAd.body == null) {
                    adViewBind.secondView.visibility = View.INVISIBLE
                } else {
                    adViewBind.secondView.visibility = View.VISIBLE
                    (adViewBind.secondView as TextView).text = nativeAd.body
                }
                if (nativeAd.callToAction == null) {
                    adViewBind.firstText.visibility = View.INVISIBLE
                } else {
                    adViewBind.firstText.visibility = View.VISIBLE
                    adViewBind.firstText.text = nativeAd.callToAction
                }
                if (nativeAd.icon == null) {
                    adViewBind.firstView.visibility = View.GONE
                } else {
                    (adViewBind.firstView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                    adViewBind.firstView.visibility = View.VISIBLE
                }
                // setNativeAd comes after all asset views are assigned and filled, so the SDK sees
                // the final views.
                adView.setNativeAd(nativeAd)
                // Clearing first keeps at most one ad in the container, so a repeated call
                // replaces the earlier ad instead of stacking it.
                fragmentBinding.adContainer.removeAllViews()
                fragmentBinding.adContainer.addView(adView)
                ViewUtils.showView(fragmentBinding.adContainer)
                return@inflateNativeAd
            }
        }
        // Inflating with a null root and attachToRoot false leaves the view unparented until it is
        // added to adContainer below.
        val view = inflater.inflate(R.layout.layout_native_ad, null, false)

        // Looks up a required child view and fails the way a generated view binding does.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Advertiser, stars, nativeAdContainer and tagSponsored are only checked for presence, so
        // a layout missing any of them throws NullPointerException naming that id.
        requireChild<TextView>(R.id.ad_advertiser)
        val adAppIcon = requireChild<ImageView>(R.id.ad_app_icon)
        val adBody = requireChild<TextView>(R.id.ad_body)
        val adCallToAction = requireChild<TextView>(R.id.ad_call_to_action)
        val adHeadline = requireChild<TextView>(R.id.ad_headline)
        val adMedia = requireChild<MediaView>(R.id.ad_media)
        requireChild<RatingBar>(R.id.ad_stars)
        requireChild<ConstraintLayout>(R.id.nativeAdContainer)
        requireChild<TextView>(R.id.tagSponsored)
        // The inflated root itself must be a NativeAdView, or this cast throws.
        val adView = view as NativeAdView
        adView.headlineView = adHeadline
        adView.bodyView = adBody
        adView.callToActionView = adCallToAction
        adView.iconView = adAppIcon
        adView.mediaView = adMedia
        adHeadline.text = nativeAd.headline
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            adMedia.setMediaContent(mediaContent)
        }
        // Missing body or call-to-action text goes through makeInvisible, while a missing icon
        // goes through hideView, matching the INVISIBLE and GONE split of the compact path.
        if (nativeAd.body == null) {
            ViewUtils.makeInvisible(adBody)
        } else {
            ViewUtils.showView(adBody)
            adBody.text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            ViewUtils.makeInvisible(adCallToAction)
        } else {
            ViewUtils.showView(adCallToAction)
            adCallToAction.text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            ViewUtils.hideView(adAppIcon)
        } else {
            adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
            ViewUtils.showView(adAppIcon)
        }
        // As in the compact path, the ad is bound only after every asset view is set.
        adView.setNativeAd(nativeAd)
        fragmentBinding.adContainer.removeAllViews()
        fragmentBinding.adContainer.addView(adView)
        ViewUtils.showView(fragmentBinding.adContainer)
    }
}
