package P9

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda that always returns an empty list; INSTANCE is the shared instance.
 */
class EmptyListFunction(arity: Int) : Lambda<Collection<Nothing>>(arity), () -> Collection<Nothing> {

    override fun invoke(): Collection<Nothing> = emptyList()

    companion object {
        @JvmField
        val INSTANCE = EmptyListFunction(0)
    }
}
