/*
 * A two-argument function object whose f picks the map of a_2 to read the key from: 0 reads
 * storage.c and any other value reads storage.b, with g and h as the shared instances for 0 and 1.
 */
package P9

import kotlin.jvm.internal.Lambda

class b_2(arity: Int, @JvmField val f: Int) : Lambda<Any?>(arity), (a_2, p_2) -> Any? {

    companion object {
        @JvmField
        val g = b_2(2, 0)
        @JvmField
        val h = b_2(2, 1)
    }

    override operator fun invoke(storage: a_2, key: p_2): Any? = when (f) {
        0 -> storage.c.get(key)
        else -> storage.b.get(key)
    }
}
