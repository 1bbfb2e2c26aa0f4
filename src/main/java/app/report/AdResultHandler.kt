/*
 * Receives a yes/no "ad available" result and updates the connection report screen, with kind
 * choosing the action. Kinds 2 and 3 are installed as the native ad result callbacks in
 * loadNativeAd. Kind 2 fills an inflated NativeAdBinding from NativeAdHolder.nativeAd, and kind 3
 * fills the Yandex layout. Each then replaces the contents of the fragment's adFrame and shows it,
 * and a false result hides the frame instead. Every branch except kind 1 first checks that the
 * fragment is attached and still has its binding.
 */
package app.report

import ads.YandexNativeLoader
import ads.NativeAdHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.ViewExtensions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import app.databinding.NativeAdBinding
import databinding.YandexNativeAdBinding
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

// kind selects the report screen callback: 0 navigates, 1 forwards a dismissal,
// 2 shows the AdMob native ad, anything else shows the Yandex native ad
class AdResultHandler(val fragment: ConnectionReportFragment, val kind: Int) :
    Function1<Boolean, Unit> {
    /**
     * adAvailable matters only for kinds 2 and 3; kinds 0 and 1 ignore it.
     */
    override fun invoke(adAvailable: Boolean) {
        when (kind) {
            0 -> {
                // Navigation runs only while the fragment is attached and its view binding is set;
                // otherwise the call does nothing.
                if (fragment.isAdded && fragment.binding != null) {
                    ViewExtensions.popBackToOrNavigate(fragment, R.id.connectFragment, false, null)
                }
            }
            1 -> ConnectionReportFragment.navigateBack(fragment)
            2 -> {
                // Returning here leaves adFrame untouched, neither shown nor hidden, once the view
                // is gone.
                if (!fragment.isAdded || fragment.binding == null) return
                if (adAvailable) {
                    val adBinding = NativeAdBinding.inflate(fragment.layoutInflater)
                    // A true result is taken to mean the holder has an ad; if nativeAd is null
                    // this throws a NullPointerException.
                    val ad = NativeAdHolder.nativeAd!!
                    val adView = adBinding.container as NativeAdView
                    val title = adBinding.secondText
                    // Assigning each asset view to the NativeAdView lets the Google Mobile Ads SDK
                    // attribute clicks and impressions to it.
                    adView.headlineView = title
                    val desc = adBinding.secondView as TextView
                    adView.bodyView = desc
                    val cta = adBinding.firstText
                    adView.callToActionView = cta
                    val icon = adBinding.firstView as ImageView
                    adView.iconView = icon
                    val mediaView = adBinding.thirdView as MediaView
                    adView.mediaView = mediaView
                    title.text = ad.headline
                    ad.mediaContent?.let { mediaView.setMediaContent(it) }
                    // A null body or call to action removes that view from display rather than
                    // showing empty text.
                    if (ad.body == null) ViewUtils.collapse(desc) else {
                        ViewUtils.show(desc)
                        desc.text = ad.body
                    }
                    if (ad.callToAction == null) ViewUtils.collapse(cta) else {
                        cta.visibility = View.VISIBLE
                        cta.text = ad.callToAction
                    }
                    if (ad.icon == null) ViewUtils.hide(icon) else {
                        icon.setImageDrawable(ad.icon?.drawable)
                        ViewUtils.show(icon)
                    }
                    // setNativeAd comes after every asset view is assigned and filled, as the SDK
                    // requires.
                    adView.setNativeAd(ad as NativeAd)
                    // Clearing the frame first keeps repeated callbacks from stacking several ad
                    // views in it.
                    fragment.binding!!.adFrame.removeAllViews()
                    fragment.binding!!.adFrame.addView(adView)
                    ViewUtils.show(fragment.binding!!.adFrame)
                } else ConnectionReportFragment.hideAdFrame(fragment)
            }
            else -> {
                if (fragment.isAdded && fragment.binding != null) {
                    // A false result hides the frame through the fragment's hideAdFrame.
                    if (adAvailable) {
                        // The Yandex layout is added to the frame even when YandexNativeLoader.nativeAd
                        // is null and nothing was bound.
                        val adBinding = YandexNativeAdBinding.inflate(fragment.layoutInflater)
                        val ad = YandexNativeLoader.nativeAd
                        if (ad != null) {
                            YandexNativeLoader.bindAd(ad, adBinding)
                        }
                        fragment.binding!!.adFrame.removeAllViews()
                        fragment.binding!!.adFrame.addView(
                            adBinding.container as com.yandex.mobile.ads.nativeads.NativeAdView
                        )
                        ViewUtils.show(fragment.binding!!.adFrame)
                    } else ConnectionReportFragment.hideAdFrame(fragment)
                }
            }
        }
    }
}
