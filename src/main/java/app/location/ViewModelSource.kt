/*
 * Returns the host activity's view-model store, default creation extras or default factory for
 * modes 0–2, and the fragment itself for any other mode. Modes 0–2 need an attached activity.
 */
package app.location

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment.LocationFragment

class ViewModelSource(private val fragment: LocationFragment, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
