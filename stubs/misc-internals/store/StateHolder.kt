// Stand-in for a state-store library's internals that R8 renamed into the app (no registry serves
// them under these names): what ConnectionStatusCollector kind 4 calls.
package store

/** The registry's resting state. */
object Idle

interface StateRegistry {
    fun current(): Any?
}

interface StateHolder {
    val registry: StateRegistry
    fun refresh(force: Boolean)
}
