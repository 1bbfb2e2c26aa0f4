// Stand-in for kotlin-reflect's deserialization components and results (package ja).
package ja

/** Deserialization components; [c] is the configuration. */
class j(@JvmField val c: Any)

/** A read class: resolver, proto, version and source. */
class e_2(@JvmField val a: V9.g_2, @JvmField val b: R9.j, @JvmField val c: V9.f_2, @JvmField val d: P9.o_2)

/** A version mismatch record. */
class n_2(
    actual: V9.f_2,
    compiler: V9.f_2,
    language: V9.f_2,
    expected: V9.f_2,
    path: String,
    classId: W9.b_2,
)
