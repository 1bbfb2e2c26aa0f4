package app.connectionsuccess

import android.view.View
import app.utils.ViewUtils
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment

fun ConnectionSuccessFragment.updateRatingView() {
    // Guards the binding!! casts below when detached or the binding is null.
    if (!isAdded || binding == null) return
    val isPremiumUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
    // The subscription image is only ever hidden here, never shown again.
    if (isPremiumUser || isSubscriptionHidden) {
        ViewUtils.hideView(binding!!.imgSubscription)
    }
    // Only a stored false hides the rating; a missing key or null AppPreferences.prefs shows it.
    val isVisible = AppPreferences.prefs?.getBoolean("in_app_rating", true) != false
    binding!!.ratingLayout.visibility =
        if (isVisible) View.VISIBLE else View.GONE
}
