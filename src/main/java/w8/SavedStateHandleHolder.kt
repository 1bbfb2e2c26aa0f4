package w8

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Holds the view-model creation [extras] of a live activity. [isComponentActivity] tells whether
 * the activity is a ComponentActivity, the only kind that has such extras.
 */
class SavedStateHandleHolder(val isComponentActivity: Boolean) {
    var extras: CreationExtras? = null
}
