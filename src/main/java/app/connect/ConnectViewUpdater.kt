/*
 * Refreshes ConnectFragment's header controls for type 0; for any other type it runs
 * ClickHandler(fragment, 6) through runSafely, imported as runWhenReady. The type 0 path decides
 * whether to create a GiftBoxHelper and check the gift box. It then shows the menu and title, and
 * shows the ads layout and the subscription icon depending on AppPreferences.Q() and the
 * fragment's compact flag.
 */
package app.connect

import app.extensions.hide
import app.extensions.runSafely as runWhenReady
import app.extensions.show
import giftbox.GiftBoxHelper
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

class ConnectViewUpdater(
    private val fragment: ConnectFragment,
    private val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // updateViews
                if (fragment.isAdded && fragment.binding != null) {
                    // If the binding was cleared between the check and this read, run returns
                    // without touching any view.
                    val binding = fragment.binding ?: return

                    // The gift box shows when AppPreferences.sessionCount() is at least 2 or
                    // "show_gift_box" is set, and AppPreferences.Q() and
                    // VpnStateHelper.isConnected() are both false.
                    val isVpnOrUserActive = AppPreferences.sessionCount()!! >= 2 ||
                            AppPreferences.prefs?.getBoolean("show_gift_box", false) == true

                    // A null sessionCount() throws at the !! above; for example, a count of 3 with
                    // the VPN disconnected and AppPreferences.Q() false makes the gift box
                    // visible.
                    val isGiftBoxVisible =
                        isVpnOrUserActive && !AppPreferences.Q() && !VpnStateHelper.isConnected()


                    if (isGiftBoxVisible) {
                        val context = fragment.requireContext()
                        // A new GiftBoxHelper replaces fragment.giftBoxManager on every run where
                        // the gift box qualifies, even in compact mode, where checkGiftBox is
                        // skipped.
                        fragment.giftBoxManager= GiftBoxHelper(context);
                        if (!fragment.compact) {
                            fragment.checkGiftBox()

                        } else {
                            binding.giftBoxLayout.hide()
                            binding.imgSubscription.hide()
                        }
                    }

                    // Controls always visible
                    binding.imgMenu.show()
                    binding.title.show()
                    // adsLayout is only ever shown here, so a later run with AppPreferences.Q()
                    // true leaves it as it was.
                    if (!AppPreferences.Q()) {
                        binding.adsLayout.show()
                    }
                    // The subscription icon is also hidden in compact mode, even when
                    // AppPreferences.Q() is false.
                    if (AppPreferences.Q().not() && !fragment.compact) {
                        binding.imgSubscription.show()
                    } else {
                        fragment.binding!!.imgSubscription.hide()
                    }
                }
            }

            else -> {
                runWhenReady(fragment, ClickHandler(fragment, 6))
            }
        }
    }
}
