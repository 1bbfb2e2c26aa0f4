// Stand-in for Unity Ads SDK internals (package com.unity3d.ads.adplayer), which no registry serves.
package com.unity3d.ads.adplayer

import android.view.View
import androidx.core.view.WindowInsetsCompat

object AndroidWebViewContainer {
    @JvmStatic fun b(container: Any?, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
