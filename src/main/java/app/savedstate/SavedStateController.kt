/*
 * Attaches a saved-state helper to a SavedStateRegistryOwner once, and only while the owner's
 * lifecycle is still INITIALIZED. Attaching runs onAttach and then registers a lifecycle observer.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.media.crypto.CipherCodecHelper
import app.navigation.fragment.SavedStateObserver
import app.settings.ActionRunner
import androidx.savedstate.SavedStateRegistryOwner

public class SavedStateController(
    public val owner: SavedStateRegistryOwner,
    public val onAttach: ActionRunner
) {

    public var attached: Boolean = false

    public var savedState: Bundle? = null

    public var restored: Boolean = false

    public val lock = CipherCodecHelper(27)

    public val providers = LinkedHashMap<Any, Any>()

    public var savingAllowed: Boolean = true

    public fun attach() {
        // check throws IllegalStateException with this message when the condition is false.
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!attached) {
            "SavedStateRegistry was already attached."
        }

        // If onAttach throws, attached stays false and no observer is added.
        onAttach.invoke()
        owner.lifecycle.addObserver(SavedStateObserver(this, 3))
        attached = true
    }
}
