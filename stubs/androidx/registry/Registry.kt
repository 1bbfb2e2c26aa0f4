// Stand-in for androidx.savedstate's internal Recreator (R8 renamed it registry.RegistryObserver);
// registry.RegistryOwner is the real SavedStateRegistryOwner.
package registry

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

typealias RegistryOwner = androidx.savedstate.SavedStateRegistryOwner

/** Waits for ON_CREATE once, then stops observing. */
class RegistryObserver(owner: RegistryOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) source.lifecycle.removeObserver(this)
    }
}
