// Stand-in for kotlin.text's StringsKt (R8 renamed it za.q_2): Y0 is CharSequence.trim().
package za

object q_2 {
    @JvmStatic
    fun Y0(text: CharSequence): CharSequence = text.trim()
}
