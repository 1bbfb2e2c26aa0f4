// Stand-in for Navigation 2.4+ internals that R8 renamed into package H1 (back stack entry and
// navigator state); the served navigation 2.3.5 has no NavigatorState.
package H1

import kotlinx.coroutines.flow.MutableStateFlow

/** A back stack entry. */
class k_2

/** A navigator's state: [f] holds the back stack flow [f].b; [c] marks an entry's transition complete. */
class o_2 {
    class BackStack {
        @JvmField val b = MutableStateFlow<List<k_2>>(emptyList())
    }

    @JvmField val f = BackStack()

    fun c(entry: k_2) = Unit
}
