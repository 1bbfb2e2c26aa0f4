package w8

import androidx.lifecycle.ViewModel

/**
 * Keeps the activity's [SavedStateHandleHolder] across configuration changes.
 */
class RetainedStateViewModel(val savedStateHandleHolder: SavedStateHandleHolder) : ViewModel()
