package F6

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment

/** The connection report's back button ([kind] 6): the same as the system back. */
class SharedClickAction(private val fragment: ConnectionReportFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = fragment.handleBackPress()
}
