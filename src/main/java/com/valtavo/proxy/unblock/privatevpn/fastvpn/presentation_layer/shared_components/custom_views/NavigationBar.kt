package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.shared_components.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets

/** An empty strip at the bottom of a sheet that takes the height of the system navigation bar. */
class NavigationBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var barHeight = 0

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val height = insets.systemWindowInsetBottom
        if (height != barHeight) {
            barHeight = height
            requestLayout()
        }
        return insets
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), barHeight)
    }
}
