/*
 * Supplies the host activity's ViewModelStore, default creation extras or default factory, chosen
 * by id, to code that expects a no-argument function.
 */
package app.connectionsuccess

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment

class ActivityViewModelProviderLambda(
    private val fragment: ConnectionSuccessFragment,
    private val id: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        // Id 0 gives the store, 1 the extras, and any other id the factory; requireActivity throws
        // when the fragment is detached.
        return when (id) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
