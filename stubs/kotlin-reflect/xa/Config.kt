// Stand-in for kotlin-reflect's configuration helpers that R8 renamed to xa.l_2.
package xa

object l_2 {
    /** The metadata version the configuration reads: the configured one, else 1.1.0. */
    @JvmStatic
    fun j(configuration: Any): V9.f_2 = configuration as? V9.f_2 ?: V9.f_2.h
}
