// Stand-in for androidx.webkit's internal WebViewProviderFactory (R8 renamed it
// webviewcompat.ProviderFactory); the boundary interfaces are the served webkit's.
package webviewcompat

import android.webkit.WebView
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

interface ProviderFactory {
    fun supportedFeatures(): Array<out String?>?
    fun createWebView(webview: WebView): WebViewProviderBoundaryInterface?
    fun getProfileStore(): ProfileStoreBoundaryInterface?
    fun getStatics(): StaticsBoundaryInterface?
    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface?
}
