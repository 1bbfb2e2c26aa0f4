// Stand-in for Navigation 2.7's FragmentNavigator logging check (R8 renamed the navigator
// app.navigation.fragment.ExecutorFactory); the served 2.3.5 navigator has none.
package app.navigation.fragment

import android.util.Log

class ExecutorFactory {
    companion object {
        @JvmStatic
        fun isLoggingEnabled(): Boolean = Log.isLoggable("FragmentManager", Log.VERBOSE)
    }
}
