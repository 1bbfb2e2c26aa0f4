package w8

import androidx.lifecycle.ViewModel

/**
 * Keeps the activity's [SavedStateHandleHolder] across configuration changes.
 */
class d_2(val c: SavedStateHandleHolder) : ViewModel()
