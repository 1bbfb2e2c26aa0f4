// Stand-in for kotlin-reflect's name classes that R8 renamed into package W9.
package W9

/** A class id, kept as its binary name. */
data class b_2(@JvmField val a: String)

/** A simple name. */
data class f_2(@JvmField val a: String) {
    companion object {
        @JvmStatic
        fun e(name: String): f_2 = f_2(name)
    }
}
