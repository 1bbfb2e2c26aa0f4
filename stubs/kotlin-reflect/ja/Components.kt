// Stand-in for kotlin-reflect's deserialization components and results (package ja).
package ja

/** Deserialization components; [c] is the configuration. */
class j(@JvmField val c: Any)

/** A read class: resolver, proto, version and source. */
class e_2(@JvmField val a: V9.g_2, @JvmField val b: R9.j, @JvmField val c: V9.f_2, @JvmField val d: P9.o_2)

/** A version mismatch record. */
class n_2(
    @JvmField val actual: V9.f_2,
    @JvmField val compiler: V9.f_2,
    @JvmField val language: V9.f_2,
    @JvmField val expected: V9.f_2,
    @JvmField val path: String,
    @JvmField val classId: W9.b_2,
)
