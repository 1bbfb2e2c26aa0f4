// Stand-in for kotlin-reflect's array argument visitor that R8 renamed to z2.g_2.
package z2

/** Collects the elements of the array argument [name] for [owner]. */
class g_2(@JvmField val loader: N3.z0_2, @JvmField val name: W9.f_2?, @JvmField val owner: P9.l_2) : P9.m_2
