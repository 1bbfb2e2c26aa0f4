// Stand-in for Vungle SDK internals that R8 renamed (package com.vungle.ads.internal.ui.view), which no registry serves.
package com.vungle.ads.internal.ui.view

fun interface e_2 {
    fun onVideoTransformed(x: Float, y: Float)
}

object m_2 { @JvmStatic fun b(target: Any?, x: Float, y: Float) = Unit }
