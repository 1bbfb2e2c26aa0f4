// Stand-in for kotlin-reflect's runtime class file and its metadata header (package D9).
package D9

/** The metadata header: flags [b], kind [c], version [d], data [e]/[f] and strings [g]. */
class a_2(
    @JvmField val b: Int,
    @JvmField val c: Q9.a_2?,
    @JvmField val d: V9.f_2,
    @JvmField val e: Array<String>?,
    @JvmField val f: Array<String>?,
    @JvmField val g: Array<String>?,
)

/** A class [a] with its header [b]. */
class b_2(@JvmField val a: Class<*>, @JvmField val b: a_2) {
    /** The class file path, e.g. a/b/C.class. */
    fun a(): String = a.name.replace('.', '/') + ".class"
}
