package callbacks

/**
 * Hooks into the main activity's lifecycle.
 */
object ActivityCallbacks {
    /** Runs when the main activity is destroyed. */
    var onActivityDestroyed: (() -> Unit)? = null
}
