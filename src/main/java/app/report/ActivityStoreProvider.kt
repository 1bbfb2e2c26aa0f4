package app.report

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import kotlin.jvm.functions.Function0

// kind 0..2 supply the activity's view model store, creation extras and factory; else the fragment
class ActivityStoreProvider(val fragment: ConnectionReportFragment, val kind: Int) :
    Function0<Any> {
    /**
     * requireActivity throws IllegalStateException when the fragment is detached. Kinds other than
     * 0, 1 and 2 return the fragment itself.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
