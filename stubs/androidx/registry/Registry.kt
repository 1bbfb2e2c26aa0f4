// Stand-in for androidx.savedstate's internal Recreator (R8 renamed it registry.RegistryObserver).
package registry

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner

/** Waits for ON_CREATE once, then stops observing. */
class RegistryObserver(owner: SavedStateRegistryOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) source.lifecycle.removeObserver(this)
    }
}
