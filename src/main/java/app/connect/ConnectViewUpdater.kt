package app.connect

import app.extensions.hide
import app.extensions.runSafely as runWhenReady
import app.extensions.show
import giftbox.GiftBoxHelper
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.f_2
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/**
 * type 0 refreshes the header and gift box views; any other value defers ClickHandler(fragment, 6)
 * until the fragment is ready.
 */
class ConnectViewUpdater(
    private val fragment: ConnectFragment,
    private val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // updateViews
                if (fragment.isAdded && fragment.binding != null) {
                    val binding = fragment.binding ?: return

                    // The gift box shows when f_2.D() is at least 2 or "show_gift_box" is set, and
                    // f_2.Q() and VpnStateHelper.isConnected() are both false.
                    val isVpnOrUserActive = f_2.D()!! >= 2 ||
                            f_2.c?.getBoolean("show_gift_box", false) == true

                    val isGiftBoxVisible =
                        isVpnOrUserActive && !f_2.Q() && !VpnStateHelper.isConnected()


                    if (isGiftBoxVisible) {
                        val context = fragment.requireContext()
                        fragment.giftBoxManager= GiftBoxHelper(context);
                        // In compact mode the gift box and subscription icon stay hidden.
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
                    if (!f_2.Q()) {
                        binding.adsLayout.show()
                    }
                    // The subscription icon is also hidden in compact mode, even when f_2.Q() is
                    // false.
                    if (f_2.Q().not() && !fragment.compact) {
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
