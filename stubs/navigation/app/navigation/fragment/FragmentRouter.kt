// Stand-in for Navigation's FragmentNavigator and its merged entry lambda (R8 renamed them
// app.navigation.fragment.FragmentRouter / FragmentNavigationAction).
package app.navigation.fragment

import app.navigation.backstack.BackStackEntry

class FragmentRouter

/** The navigator's step for [entry] on [router]. */
class FragmentNavigationAction(kind: Int, router: FragmentRouter, entry: BackStackEntry) : () -> Unit {
    override fun invoke() = Unit
}
