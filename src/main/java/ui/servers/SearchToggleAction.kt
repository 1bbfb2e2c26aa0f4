/*
 * Switches the server list screen between browsing and search, and the constructor used decides
 * which way each instance goes. Both paths reset the view model's searchQuery, update isSearching,
 * and swap the toolbar and tabs with the search card and cancel button. Paging is turned off on
 * entry and back on as the final exit step.
 */
package ui.servers

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment.ServersFragment
import app.databinding.AllServerBinding
import app.extensions.gone
import app.extensions.visible
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * kind 0 enters search and any other value exits. The public constructors differ only in argument
 * order, so swapping binding and fragment flips the behavior.
 */
class SearchToggleAction private constructor(
    val kind: Int,
    val binding: AllServerBinding,
    val fragment: ServersFragment
) : Function0<Unit> {

    // Opens the search mode
    constructor(binding: AllServerBinding, fragment: ServersFragment) : this(0, binding, fragment)

    // Closes the search mode
    constructor(fragment: ServersFragment, binding: AllServerBinding) : this(1, binding, fragment)

    override fun invoke() {
        when (kind) {
            0 -> {
                binding.viewPager.setPagingEnabled(false)
                fragment.serversViewModel.isSearching.updateState(null, true)
                // Throws if the fragment's view binding has been cleared, so invoke must run while
                // the view exists.
                val viewBinding = fragment.binding!!
                viewBinding.edtSearch.setText("")
                fragment.serversViewModel.searchQuery.updateState(null, "")
                viewBinding.serverTypeTabs.gone()
                // The action is queued on the search field to run later; with no activity attached
                // this step is skipped.
                fragment.activity?.let { activity ->
                    val edtSearch = viewBinding.edtSearch
                    edtSearch.post(com.unity3d.services.ads.gmascar.managers.a_2(13, activity, edtSearch))
                }
                viewBinding.toolbarLayout.gone()
                viewBinding.cardSearch.visible()
                viewBinding.cancel.visible()
            }
            else -> {
                fragment.serversViewModel.isSearching.updateState(null, false)
                fragment.serversViewModel.searchQuery.updateState(null, "")
                val viewBinding = fragment.binding!!
                // Hiding the keyboard needs the activity and is skipped when the fragment is
                // detached.
                fragment.activity?.let { activity ->
                    com.bumptech.glide.ViewExtensions.hideKeyboard(activity)
                }
                viewBinding.edtSearch.clearFocus()
                viewBinding.serverTypeTabs.visible()
                viewBinding.edtSearch.setText("")
                viewBinding.toolbarLayout.visible()
                viewBinding.cardSearch.gone()
                viewBinding.cancel.gone()
                // Paging is re-enabled only after the search UI is hidden.
                binding.viewPager.setPagingEnabled(true)
            }
        }
    }

}

/** Sets the flow's value; the toggle's calls give no expected value to compare. */
private fun <T> MutableStateFlow<T>.updateState(expected: Any?, value: T) {
    this.value = value
}
