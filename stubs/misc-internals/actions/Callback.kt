// Stand-in for a no-argument callback R8 folded into ActionRunner (actions.Callback).
package actions

fun interface Callback {
    fun invoke()
}
