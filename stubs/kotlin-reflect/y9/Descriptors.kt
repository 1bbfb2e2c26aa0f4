// Stand-in for kotlin-reflect descriptor classes that R8 renamed into package y9.
package y9

/** A class descriptor; [g] gives its default type. */
open class f_2 {
    fun g(): Any = this
}

/** A package fragment descriptor. */
open class E_2

/** A source element; [a] is "no source". */
open class O_2 {
    companion object {
        @JvmField val a = O_2()
    }
}
