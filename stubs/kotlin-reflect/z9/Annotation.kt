// Stand-in for kotlin-reflect's annotation descriptor that R8 renamed to z9.c_2.
package z9

/** An annotation: its type, arguments and source. */
class c_2(@JvmField val type: Any, @JvmField val arguments: Map<W9.f_2?, ba.g_2>, @JvmField val source: y9.O_2)
