// Stand-in for Navigation 2.7's FragmentNavigator and its merged entry lambda (R8 moved them into
// app.navigation.fragment; FragmentNavigationAction is the lambda); the served 2.3.5 navigator has
// no logging check.
package app.navigation.fragment

import android.util.Log
import app.navigation.backstack.BackStackEntry

class FragmentNavigator {
    companion object {
        @JvmStatic
        fun isLoggingEnabled(): Boolean = Log.isLoggable("FragmentManager", Log.VERBOSE)
    }
}

/** The navigator's step for [entry] on [navigator]. */
class FragmentNavigationAction(kind: Int, navigator: FragmentNavigator, entry: BackStackEntry) : () -> Unit {
    override fun invoke() = Unit
}
