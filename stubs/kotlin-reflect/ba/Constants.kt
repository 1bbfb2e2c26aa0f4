// Stand-in for kotlin-reflect's annotation argument values that R8 renamed into package ba.
package ba

/** An annotation argument value. */
open class g_2

/** A class literal: the class id. */
class f_2(@JvmField val a: W9.b_2)

/** A normal class value holding its literal. */
class p_2(@JvmField val a: f_2)

/** A class argument value. */
class r_2(value: f_2) : g_2() {
    @JvmField val a: Any = p_2(value)
}

/** An enum entry argument value. */
class i(@JvmField val a: W9.b_2, @JvmField val b: W9.f_2) : g_2()
