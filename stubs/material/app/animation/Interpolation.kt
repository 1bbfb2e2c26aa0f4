// Stand-in for Material Components' animation utilities that R8 renamed into the app (no registry
// serves them under this name).
package app.animation

object Interpolation {
    fun lerp(start: Int, end: Int, fraction: Float): Int = start + Math.round(fraction * (end - start))
}
