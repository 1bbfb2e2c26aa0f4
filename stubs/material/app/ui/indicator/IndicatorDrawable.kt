// Stand-in for Material Components' progress-indicator drawable internals that R8 renamed into the
// app (no registry serves them under these names): the members AnimatorUpdateHandler kind 3 reads.
package app.ui.indicator

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

enum class AnimationMode { AUTOMATIC, ENABLED, DISABLED }

/** Receives the indicator's animated progress. */
fun interface ProgressTarget {
    fun updateProgress(progress: Float)
}

/** An indeterminate indicator drawable: redraws, or hands the animator's value to its target. */
open class IndicatorDrawable : Drawable() {
    var animationMode: AnimationMode? = null
    var progressTarget: ProgressTarget? = null
    val valueAnimator = IndicatorAnimator()

    override fun draw(canvas: Canvas) {}
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** The indicator's animator. */
class IndicatorAnimator {
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /** The animator's current value as a fraction. */
    fun currentValue(): Float = animator.animatedValue as? Float ?: 0f
}
