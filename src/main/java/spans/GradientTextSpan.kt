/*
 * Colours spanned characters by setting a gradient shader on the paint at each draw-state update.
 */
package spans

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints the spanned [text] with a left-to-right gradient from [startColor] to [endColor].
 */
class GradientTextSpan(
    private val startColor: Int,
    private val endColor: Int,
    private val text: String,
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint) {
        // The floor of 1 keeps the gradient from having zero length when text measures empty.
        val width = paint.measureText(text).coerceAtLeast(1f)
        // CLAMP paints anything drawn past width in endColor.
        paint.shader = LinearGradient(0f, 0f, width, 0f, startColor, endColor, Shader.TileMode.CLAMP)
    }
}
