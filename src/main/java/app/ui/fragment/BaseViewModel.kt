package app.ui.fragment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The screens' view models publish their UiState here; BaseFragment collects it while started.
 */
open class BaseViewModel : ViewModel() {
    val state = MutableStateFlow(UiState())
}
