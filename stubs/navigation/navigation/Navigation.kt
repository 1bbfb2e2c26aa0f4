// Stand-in for Navigation 2.7 internals that R8 renamed into package navigation (options builders,
// destinations with their impl, navigator state); the served navigation 2.3.5 has none of these
// members.
package navigation

import android.os.Bundle

/** Animation ids set by an options block; -1 is "none". */
class AnimBuilder {
    var enter = -1
    var exit = -1
}

class PopUpToBuilder {
    var inclusive = false
}

class NavOptions {
    var enterAnim = -1
    var exitAnim = -1
    var popEnterAnim = -1
    var popExitAnim = -1
}

class NavOptionsBuilder {
    val builder = NavOptions()
    var popUpToId = -1
    var popUpToInclusive = false
}

class DestinationImpl(var id: Int)

open class NavDestination(id: Int) {
    val impl = DestinationImpl(id)
    var parent: NavGraph? = null

    /** [args] with this destination's defaults added; it declares none. */
    fun addInDefaultArgs(args: Bundle?): Bundle? = args
}

class NavGraph(id: Int) : NavDestination(id) {
    var startDestination: NavDestination? = null
}

class NavController(private val graph: NavGraph) {
    var current: NavDestination? = null

    fun currentDestination(): NavDestination? = current

    fun graph(): NavGraph = graph
}

class NavControllerHolder(val controller: NavController)

class EntryState(private val args: Bundle?) {
    fun arguments(): Bundle? = args
}

class NavBackStackEntry(val destination: NavDestination?, val state: EntryState)

class NavigatorState {
    fun createBackStackEntry(destination: NavDestination, args: Bundle?) = NavBackStackEntry(destination, EntryState(args))
}

/** Navigates to a destination; the result is where it ended up. */
open class Navigator {
    private val state = NavigatorState()

    fun state(): NavigatorState = state

    open fun navigate(destination: NavDestination, args: Bundle?, options: NavOptions?): NavDestination? = destination
}
