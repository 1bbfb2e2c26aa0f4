package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views.speedo_meter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.ui.animation.AnimatorUpdateHandler

/**
 * The speed test gauge: a 270° track with an arc filled up to [speed] out of [maxSpeed] Mbps and the
 * speed written in the middle. The arc is green while downloading and blue while uploading.
 */
class SpeedoMeterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var speed = 0f
    val maxSpeed = 100f
    var isDownload = false

    private var animator: ValueAnimator? = null
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 24f
        color = Color.DKGRAY
    }
    private val arc = Paint(track).apply { color = Color.rgb(37, 99, 235) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 48f
    }
    private val bounds = RectF()

    fun setProgressedTextColor(color: Int) {
        text.color = color
        invalidate()
    }

    /** Moves the needle from the current speed to [target] (capped at [maxSpeed]). */
    fun speedTo(target: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(speed, target.coerceIn(0f, maxSpeed)).apply {
            duration = 300L
            addUpdateListener(AnimatorUpdateHandler(this@SpeedoMeterView, 4))
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val inset = track.strokeWidth
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, 135f, 270f, false, track)
        arc.color = if (isDownload) Color.rgb(34, 197, 94) else Color.rgb(37, 99, 235)
        canvas.drawArc(bounds, 135f, 270f * speed / maxSpeed, false, arc)
        canvas.drawText(String.format("%.1f", speed), width / 2f, height / 2f + text.textSize / 3, text)
    }

    companion object {
        const val ANIMATION_TAG = "SpeedoMeterView"
    }
}
