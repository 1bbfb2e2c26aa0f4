// Stand-in for Navigation's R8-merged lambdas (renamed lambdas.NavigationLambda): 10 makes a popUpTo
// inclusive, 12 steps to a destination's parent, 13 to a graph's start destination; other kinds
// leave their argument as it is.
package lambdas

import navigation.NavGraph
import navigation.PopUpToBuilder

class NavigationLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        10 -> (p as PopUpToBuilder).inclusive = true
        12 -> (p as navigation.NavDestination).parent
        13 -> (p as? NavGraph)?.startDestination
        else -> Unit
    }
}
