/*
 * Returns one of the host activity's view-model store, default creation extras or default factory,
 * chosen by kind and read again on every invoke.
 */
package app.feedback

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment

class ActivityViewModelSource(
    private val fragment: FeedBackFragment,
    private val kind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        // Any kind other than 0, 1 or 2 returns the fragment itself.
        return when (kind) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }

            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            2 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }

            else -> fragment
        }
    }
}
