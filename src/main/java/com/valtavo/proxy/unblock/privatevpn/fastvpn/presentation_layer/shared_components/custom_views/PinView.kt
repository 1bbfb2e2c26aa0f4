package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The verification code field: a six-digit field with a line under it whose colour marks errors. */
class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    private val linePaint = Paint().apply { strokeWidth = 4f }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(6))
        linePaint.color = currentTextColor
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
        invalidate()
    }

    /** Calls [listener] with the code after each change. */
    fun setOnPinTextChangedListener(listener: (String) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener(s?.toString().orEmpty())
        })
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height - linePaint.strokeWidth
        canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
    }
}
