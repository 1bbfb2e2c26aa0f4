// Stand-in for Vungle SDK internals that R8 renamed (package com.vungle.ads.internal.ui), which no registry serves.
package com.vungle.ads.internal.ui

import android.view.View
import androidx.core.view.WindowInsetsCompat

object a_2 {
    @JvmStatic fun a(target: Any?, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
