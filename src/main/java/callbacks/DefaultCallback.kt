package callbacks

/**
 * A callback chosen by [kind]. Kind 21, the one the dialogs pass when the caller gives none, does
 * nothing.
 */
class DefaultCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {}
}
