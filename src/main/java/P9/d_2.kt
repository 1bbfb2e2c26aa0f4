package P9

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument lambda that always returns an empty list; f is the shared instance.
 */
class d_2(arity: Int) : Lambda<Collection<Nothing>>(arity), () -> Collection<Nothing> {

    override fun invoke(): Collection<Nothing> = emptyList()

    companion object {
        @JvmField
        val f = d_2(0)
    }
}
