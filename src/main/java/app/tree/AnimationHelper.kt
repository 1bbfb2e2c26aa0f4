package app.tree

/**
 * A shared callback picked by kind: 21 does nothing (the default dismiss, cancel and result
 * callback), 22 hands the call on to callback.
 */
class AnimationHelper(private val callback: Any?, private val kind: Int) : () -> Unit, (Boolean) -> Unit {
    constructor(kind: Int) : this(null, kind)

    override fun invoke() {}

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Boolean) {
        if (kind == 22) (callback as (Boolean) -> Unit)(value)
    }
}
