// Stand-in for Material Components' colour utilities that R8 renamed into the app (no registry
// serves them under this name).
package app.color

object ColorHelper {
    /** The colour with its alpha replaced. */
    fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)
}
