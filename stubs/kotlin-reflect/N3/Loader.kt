// Stand-in for kotlin-reflect's binary annotation loader that R8 renamed to N3.z0_2.
package N3

import P9.l_2

/** Loads annotations; [a0] tells which annotation classes are skipped. */
open class z0_2 {
    @JvmField val skipped = HashSet<W9.b_2>()

    fun a0(classId: W9.b_2): Boolean = classId in skipped

    fun f0(classId: W9.b_2, source: y9.O_2, result: ArrayList<Any?>): l_2? = null

    companion object {
        /** Wraps a raw argument value; class literals and enum entries come in already wrapped. */
        @JvmStatic
        fun d(loader: z0_2, name: W9.f_2?, value: Any?): ba.g_2 = value as? ba.g_2 ?: ba.g_2()
    }
}
