/*
 * Hands the split tunnel screen's ad load result to showAdResult, with the binding's ad frame and
 * Yandex banner as the places to fill.
 */
package splittunnel

import ads.SplitTunnelNativeAd
import ads.showAdResult
import app.databinding.SplitTunnelBinding
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.split_tunnel_fragment.SplitTunnelFragment

/** The split tunnel screen's ad results ([kind] 0 Yandex banner, 2 AdMob native ad), see [showAdResult]. */
class SplitTunnelAdCallback(private val fragment: SplitTunnelFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        // A result that arrives after the fragment is detached or its view is gone is dropped.
        if (!fragment.isAdded || fragment.binding == null) return
        val binding = fragment.binding as SplitTunnelBinding
        showAdResult(loaded, kind, SplitTunnelNativeAd.loadedAd, fragment.layoutInflater, binding.adFrame, binding.yandexBanner)
    }
}
