// Stand-in for kotlin-reflect's runtime class id helper that R8 renamed to E9.d_2.
package E9

object d_2 {
    @JvmStatic
    fun a(klass: Class<*>): W9.b_2 = W9.b_2(klass.name.replace('.', '/'))
}
