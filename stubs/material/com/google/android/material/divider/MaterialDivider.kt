// Stand-in for Material Components' MaterialDivider (material 1.5+), which the linked material 1.4.0
// lacks: a thin horizontal line in the theme's divider colour.
package com.google.android.material.divider

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class MaterialDivider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    init {
        setBackgroundColor(Color.argb(0x33, 0xFF, 0xFF, 0xFF))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (resources.displayMetrics.density + 0.5f).toInt())
    }
}
