package ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.databinding.NativeAdBinding
import app.utils.ViewUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Fills the app's native ad layout with [ad] (headline, body, call to action, icon; a missing asset
 * hides its view) and makes it the only, shown child of [frame].
 */
fun showNativeAd(ad: NativeAd, inflater: LayoutInflater, frame: ViewGroup) {
    val binding = NativeAdBinding.inflate(inflater)
    val adView = binding.container as NativeAdView
    val body = binding.secondView as TextView
    val icon = binding.firstView as ImageView
    adView.headlineView = binding.secondText
    adView.bodyView = body
    adView.callToActionView = binding.firstText
    adView.iconView = icon
    binding.secondText.text = ad.headline
    body.text = ad.body
    body.visibility = if (ad.body == null) View.GONE else View.VISIBLE
    binding.firstText.text = ad.callToAction
    binding.firstText.visibility = if (ad.callToAction == null) View.GONE else View.VISIBLE
    icon.setImageDrawable(ad.icon?.drawable)
    icon.visibility = if (ad.icon == null) View.GONE else View.VISIBLE
    adView.setNativeAd(ad)
    frame.removeAllViews()
    frame.addView(adView)
    frame.visibility = View.VISIBLE
}

/**
 * A screen's ad result ([kind] 0 Yandex banner, 2 AdMob native ad): a loaded ad replaces the
 * loading placeholder, otherwise both ad areas are hidden.
 */
fun showAdResult(loaded: Boolean, kind: Int, nativeAd: NativeAd?, inflater: LayoutInflater, adFrame: ViewGroup, yandexBanner: View) {
    when {
        loaded && kind == 2 && nativeAd != null -> showNativeAd(nativeAd, inflater, adFrame)
        loaded -> {
            adFrame.removeAllViews()
            ViewUtils.hide(adFrame)
            ViewUtils.show(yandexBanner)
        }
        else -> {
            ViewUtils.hide(adFrame)
            ViewUtils.hide(yandexBanner)
        }
    }
}
