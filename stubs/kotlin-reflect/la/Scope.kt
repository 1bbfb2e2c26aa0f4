// Stand-in for kotlin-reflect's deserialized package scope and ABI stability (package la).
package la

enum class i { STABLE, FIR_UNSTABLE, IR_UNSTABLE }

/** The member scope of a package part. */
class p_2(
    @JvmField val descriptor: y9.E_2,
    @JvmField val proto: R9.C_2,
    @JvmField val resolver: V9.g_2,
    @JvmField val version: V9.f_2,
    @JvmField val source: P9.g_2,
    @JvmField val components: ja.j,
    @JvmField val debugName: String,
    @JvmField val classNames: () -> Collection<Any?>,
) {
    override fun toString(): String = debugName
}
