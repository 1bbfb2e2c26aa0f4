// Stand-in for kotlin-reflect's metadata version and proto readers that R8 renamed into package V9.
package V9

import app.version.VersionInfo

/** A metadata version; [b] and [c] are its major and minor parts. */
class f_2(vararg numbers: Int) : VersionInfo(*numbers) {
    @JvmField val b: Int = major
    @JvmField val c: Int = minor
    @JvmField var f: Boolean = false

    /** True when this version can be read by a reader of version [current]. */
    fun b(current: f_2): Boolean = current.isAtLeast(major, minor, patch)

    companion object {
        @JvmField val g = f_2(1, 0, 0)
        @JvmField val h = f_2(1, 1, 0)
    }
}

/** Resolves string table indexes to strings. */
class g_2(@JvmField val strings: Array<String>)

/** Reads the proto data of a class header. */
object h_2 {
    @JvmStatic
    fun h(data: Array<String>, strings: Array<String>): Pair<g_2, Any>? = Pair(g_2(strings), data.toList())

    @JvmStatic
    fun f(data: Array<String>, strings: Array<String>): Pair<g_2, Any>? = Pair(g_2(strings), R9.j(data.toList()))
}
