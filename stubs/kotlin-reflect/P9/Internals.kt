// Stand-in for kotlin-reflect internals that R8 renamed into package P9 (storage keys, annotation
// visitors, package-part sources); only the members that P9/b_2, c_2 and
// DeserializedDescriptorResolver use.
package P9

/** Two lazily filled maps keyed by [p_2]. */
class a_2 {
    @JvmField val b = HashMap<p_2, Any?>()
    @JvmField val c = HashMap<p_2, Any?>()
}

/** A storage key. */
class p_2

/** Visits the arguments of one annotation. */
interface l_2 {
    fun D(name: W9.f_2?, value: Any?)
    fun l()
    fun o(classId: W9.b_2, name: W9.f_2?): l_2
    fun r(name: W9.f_2?, enumClassId: W9.b_2, enumEntryName: W9.f_2)
    fun v(name: W9.f_2?): m_2
    fun w(name: W9.f_2?, value: ba.f_2)
}

/** Visits the elements of an array argument. */
interface m_2

/** Nested-annotation visitor factory. */
object B1 {
    fun i(collector: l_2, owner: l_2, name: W9.f_2?, list: ArrayList<Any?>): l_2 = collector
}

/** The source of a package part read from a class file. */
class g_2(@JvmField val kotlinClass: D9.b_2, @JvmField val proto: Any, @JvmField val resolver: V9.g_2, @JvmField val stability: la.i) {
    override fun toString(): String = kotlinClass.a()
}

/** The source element of a class read from a class file. */
class o_2(@JvmField val kotlinClass: D9.b_2, @JvmField val stability: la.i)
