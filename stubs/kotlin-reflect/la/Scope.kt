// Stand-in for kotlin-reflect's deserialized package scope and ABI stability (package la).
package la

enum class i { STABLE, FIR_UNSTABLE, IR_UNSTABLE }

/** The member scope of a package part. */
class p_2(
    descriptor: y9.E_2,
    proto: R9.C_2,
    resolver: V9.g_2,
    version: V9.f_2,
    source: P9.g_2,
    components: ja.j,
    private val debugName: String,
    classNames: () -> Collection<Any?>,
) {
    override fun toString(): String = debugName
}
