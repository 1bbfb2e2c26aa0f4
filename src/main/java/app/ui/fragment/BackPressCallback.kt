package app.ui.fragment

import androidx.activity.OnBackPressedCallback

/**
 * Hands the system back press to the fragment's handleBackPress.
 */
class BackPressCallback(private val fragment: BaseFragment<*, *, *>, @Suppress("UNUSED_PARAMETER") kind: Int) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.handleBackPress()
    }
}
