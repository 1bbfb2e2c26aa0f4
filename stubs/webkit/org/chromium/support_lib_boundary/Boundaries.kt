// Stand-in for the WebView support-library boundary interfaces (org.chromium.support_lib_boundary)
// that androidx.webkit talks to; the served webkit 1.4.0 lacks the profile store.
package org.chromium.support_lib_boundary

import android.webkit.WebView
import java.lang.reflect.InvocationHandler

interface ProfileStoreBoundaryInterface

interface StaticsBoundaryInterface

interface WebViewProviderBoundaryInterface

interface WebkitToCompatConverterBoundaryInterface

/** The WebView provider's factory; each member hands back an invocation handler. */
interface WebViewProviderFactoryBoundaryInterface {
    val supportedFeatures: Array<String>
    val profileStore: InvocationHandler?
    val statics: InvocationHandler?
    val webkitToCompatConverter: InvocationHandler?
    fun createWebView(webview: WebView): InvocationHandler?
}
