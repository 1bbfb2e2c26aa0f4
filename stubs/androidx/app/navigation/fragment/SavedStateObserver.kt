// Stand-in for the lifecycle observer AndroidX SavedState keeps internal (R8 merged it into
// app.navigation.fragment.SavedStateObserver): saving is allowed from ON_START until ON_STOP.
package app.navigation.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.savedstate.SavedStateController

class SavedStateObserver(@JvmField val controller: SavedStateController, kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            controller.savingAllowed = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            controller.savingAllowed = false
        }
    }
}
