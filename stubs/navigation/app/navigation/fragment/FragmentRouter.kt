// Stand-in for Navigation's FragmentNavigator and its merged entry lambda (R8 renamed them
// app.navigation.fragment.FragmentRouter / FragmentNavigationAction).
package app.navigation.fragment

import app.navigation.backstack.BackStackEntry

class FragmentRouter {
    val pendingOps = ArrayList<BackStackEntry>()
}

/** Kind 0 queues [entry] on [router] when invoked. */
class FragmentNavigationAction(val kind: Int, val router: FragmentRouter, val entry: BackStackEntry) : () -> Unit {
    override fun invoke() {
        router.pendingOps.add(entry)
    }
}
