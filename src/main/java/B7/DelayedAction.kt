package B7

import androidx.lifecycle.lifecycleScope
import app.report.loadNativeAd
import app.report.showInterstitialPrompt
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import kotlinx.coroutines.launch

/**
 * The connection report once its view has settled ([kind] 10): back presses are taken from now on,
 * and the native ad and the interstitial prompt start.
 */
class DelayedAction(private val fragment: ConnectionReportFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        fragment.isReady = true
        fragment.lifecycleScope.launch { loadNativeAd(fragment) }
        fragment.lifecycleScope.launch { showInterstitialPrompt(fragment) }
    }
}
