/*
 * Routes values into ConnectFragment's views, and the type fixed at construction picks the branch.
 * Type 0 moves the shared AdBannerHolder view into adFrame, or calls fragment.showHomeAd() when
 * the value is false. Type 1 either reveals yandexBanner when the "isRussian" preference is true
 * or moves AdViewStore.adView into adaptiveBannerLayout. Other types pass a ConnectionStatus to
 * bindConnectItem. Both ad branches touch views only while the fragment is added and its binding
 * is non-null.
 */
package app.connect

import android.view.ViewGroup
import app.ads.AdBannerHolder
import ads.AdViewStore
import app.extensions.hide
import app.extensions.show
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/**
 * Types 0 and 1 expect a Boolean and other types the connect button's next action; any other argument throws
 * ClassCastException at the cast.
 */
class AdVisibilityCallback(
    private val fragment: ConnectFragment,
    private val type: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val shouldShow = value as Boolean
                if (shouldShow) {
                    try {
                        // The callback can fire after the fragment has detached, which is why both
                        // checks come first; any exception raised while moving the banner is
                        // caught and ignored.
                        if (fragment.isAdded && fragment.binding != null) {
                            // An Android view can have only one parent, so the banner leaves its
                            // old container before adFrame takes it; a null AdBannerHolder.view
                            // leaves adFrame untouched.
                            AdBannerHolder.view?.let { adView ->
                                (adView.parent as? ViewGroup)?.removeView(adView)
                                val binding = fragment.binding
                                // Clearing adFrame first keeps it at one child when the callback
                                // fires more than once.
                                binding!!.adFrame.removeAllViews()
                                binding.adFrame.addView(adView)
                                binding.adFrame.show()
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    fragment.showHomeAd()
                }
            }

            1 -> {
                val shouldShow = value as Boolean
                if (shouldShow) {
                    if (fragment.isAdded && fragment.binding != null) {
                        // A true "isRussian" preference shows only yandexBanner and leaves
                        // AdViewStore.adView where it is.
                        if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                            fragment.binding!!.apply {
                                adaptiveBannerLayout.hide()
                                adFrame.hide()
                                yandexBanner.show()
                            }
                        } else {
                            AdViewStore.adView?.let { adView ->
                                // Detach from any previous parent before reusing
                                val parent = adView.parent
                                if (parent != null) {
                                    (parent as ViewGroup).removeView(AdViewStore.adView)
                                }
                            }
                            // adaptiveBannerLayout ends with the stored view as its only child and
                            // is the one visible ad container; for type 1, a false value changes
                            // nothing.
                            AdViewStore.adView?.also { adView ->
                                fragment.binding!!.apply {
                                    adaptiveBannerLayout.removeAllViews()
                                    adaptiveBannerLayout.addView(adView)
                                    adaptiveBannerLayout.show()
                                    adFrame.hide()
                                    yandexBanner.hide()
                                }
                            }

                        }
                    }
                }
            }

            else -> {
                // bindConnectItem: update the UI for the given connect item
                val item = value as ConnectionStatus
                fragment.bindConnectItem(item)
            }
        }
    }
}
