// Stand-in for kotlin-reflect's well-known class ids that R8 renamed to u9.a_2.
package u9

object a_2 {
    /** The repeatable-annotation container class. */
    @JvmField val b = W9.b_2("kotlin/jvm/internal/RepeatableContainer")
}
