package w8

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Holds the view-model creation extras of a live activity. [c] tells whether the activity is a
 * ComponentActivity, the only kind that has such extras.
 */
class SavedStateHandleHolder(val c: Boolean) {
    var d: CreationExtras? = null
}
