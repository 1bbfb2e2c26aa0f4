/*
 * Applies each animation frame to one of several animated views, choosing what to update by the
 * kind given at construction and casting the stored target to that kind's type. Each frame reads
 * the animator's current value or fraction and writes it into the target's state, invalidating the
 * view where it must be redrawn.
 */
package app.ui.animation

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.ConnectFragmentBinding
import app.ui.indicator.AnimationMode
import app.ui.indicator.IndicatorDrawable
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.speedo_meter.SpeedoMeterView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views.button.ShimmerMaterialButton
import com.yandex.div.internal.widget.tabs.BaseIndicatorTabLayout
import com.google.android.material.animation.AnimationUtils
import app.animation.scrim.ScrimColors
import androidx.core.graphics.ColorUtils

class AnimatorUpdateHandler(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val holder = target as ColorAnimatorHolder
                val value = animator.animatedValue as Float
                // Expects a Float from 0 to 1, mapped onto 0 to 255. For example, 0.5 gives 127
                // because toInt truncates 127.5, and the raw value is also kept in animatedAlpha.
                holder.drawable.alpha = (value * 255).toInt()
                holder.animatedAlpha = value
            }
            1 -> {
                val binding = target as ConnectFragmentBinding
                binding.progressBar.progress = animator.animatedValue as Int
            }
            // setAlphaComponent keeps the constant's colour channels and replaces only its alpha.
            // lerp moves that alpha from ScrimColors.alpha toward 0, so a start of 200 at fraction
            // 0.25 gives 150.
            2 -> {
                // Scrim colour whose alpha fades out as the animation advances
                val scrimColor = ColorUtils.setAlphaComponent(
                    -1728053248,
                    AnimationUtils.lerp(ScrimColors.alpha, 0, animator.animatedFraction)
                )
                (target as DrawerLayout).setScrimColor(scrimColor)
            }
            3 -> {
                val drawable = target as IndicatorDrawable
                // A null mode counts as AUTOMATIC. Only ENABLED redraws the drawable itself; every
                // other mode passes the current value to progressTarget, if one is set.
                if ((drawable.animationMode ?: AnimationMode.AUTOMATIC) == AnimationMode.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    drawable.progressTarget?.updateProgress(drawable.valueAnimator.currentValue())
                }
            }
            4 -> {
                val tag = SpeedoMeterView.ANIMATION_TAG
                val value = animator.animatedValue as Float
                val view = target as SpeedoMeterView
                // The new speed reaches the screen through invalidate, which schedules a redraw.
                view.speed = value
                view.maxSpeed
                view.invalidate()
            }
            5 -> {
                BaseIndicatorTabLayout.a(target as BaseIndicatorTabLayout, animator)
            }
            else -> {
                val tag = ShimmerMaterialButton.SHIMMER_TAG
                val value = animator.animatedValue as Float
                val button = target as ShimmerMaterialButton
                val matrix = button.shaderMatrix
                // The matrix translates first and then rotates 15 degrees about the point at x =
                // value and half the button's height, so the shimmer stays tilted by the same
                // angle as it slides across.
                matrix.setTranslate(value, 0.0f)
                matrix.postRotate(15.0f, value, button.height / 2.0f)
                // Without a shader on shimmerPaint, the matrix is updated but not applied.
                button.shimmerPaint.shader?.setLocalMatrix(matrix)
                button.invalidate()
            }
        }
    }
}
