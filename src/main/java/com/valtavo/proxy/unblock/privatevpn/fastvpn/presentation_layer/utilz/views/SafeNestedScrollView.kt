package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** A NestedScrollView that ignores a touch it fails to handle instead of crashing the sheet. */
class SafeNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent): Boolean =
        runCatching { super.onInterceptTouchEvent(ev) }.getOrDefault(false)
}
