package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.utilz.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A ScrollView that ignores a touch it fails to handle instead of crashing the screen. */
class SafeScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent): Boolean =
        runCatching { super.onInterceptTouchEvent(ev) }.getOrDefault(false)
}
