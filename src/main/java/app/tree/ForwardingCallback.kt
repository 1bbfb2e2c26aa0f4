package app.tree

/**
 * A shared callback picked by kind: 21 does nothing (the default dismiss, cancel and result
 * callback), 22 hands the call on to callback.
 */
class ForwardingCallback(private val callback: ((Boolean) -> Unit)?, private val kind: Int) : () -> Unit, (Boolean) -> Unit {
    constructor(kind: Int) : this(null, kind)

    override fun invoke() {}

    override fun invoke(value: Boolean) {
        if (kind == 22) callback?.invoke(value)
    }
}
