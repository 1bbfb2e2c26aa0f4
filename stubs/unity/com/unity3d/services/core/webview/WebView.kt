// Stand-in for Unity Ads SDK internals (package com.unity3d.services.core.webview), which no registry serves.
package com.unity3d.services.core.webview

import android.view.View
import androidx.core.view.WindowInsetsCompat

object WebView {
    @JvmStatic fun a(webView: Any?, view: View, insets: WindowInsetsCompat): WindowInsetsCompat = insets
}
