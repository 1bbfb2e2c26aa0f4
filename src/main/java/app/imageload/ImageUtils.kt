/*
 * Stateless extension helpers for image loading. The only shared state is the view tag under
 * coil_request_manager, which attachListener fills once per ImageView and reads on later calls.
 */
package app.imageload

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageView
import app.model.ViewAttachListener
import coil.size.Dimension
import java.io.Closeable
import okhttp3.Headers
import coil.size.Scale
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

@JvmField
val allowedConfigs = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

@JvmField
val hardwareConfig = Bitmap.Config.HARDWARE

@JvmField
val headerNames = Headers.Builder().build()

/**
 * Swallows checked exceptions from close but rethrows RuntimeException, so programming errors
 * still surface to the caller.
 */
fun Closeable.closeQuietly() {
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (unused: Exception) {
    }
}

fun MimeTypeMap.getMimeType(url: String?): String? {
    if (url != null && !url.isBlank()) {
        // Cuts off the fragment, then the query, then keeps the text after the last slash and
        // after its last dot: "/img/cat.png?w=10#top" gives "png", and a segment with no dot gives
        // an empty extension.
        val substringBefore = url.substringBefore('#', url)
        val substringBefore2 = substringBefore.substringBefore('?', substringBefore)
        val lastPathSegment = substringBefore2.substringAfterLast('/', substringBefore2).substringAfterLast('.', "")
        return getMimeTypeFromExtension(lastPathSegment)
    }
    return null
}

val ImageView.attachListener: ViewAttachListener
    get() {
        val current = getTag(R.id.coil_request_manager) as? ViewAttachListener
        if (current == null) {
            // Reads the tag again under the lock so two threads cannot each create and register a
            // listener. The listener is added for attach events before it is stored in the tag.
            synchronized(this) {
                var attachListener = getTag(R.id.coil_request_manager) as? ViewAttachListener
                if (attachListener == null) {
                    attachListener = ViewAttachListener(this)
                    addOnAttachStateChangeListener(attachListener)
                    setTag(R.id.coil_request_manager, attachListener)
                }
                return attachListener
            }
        }
        return current
    }

fun Uri.isAndroidAssetUri(): Boolean {
    return scheme == "file" && pathSegments.firstOrNull() == "android_asset"
}

fun Dimension.getSizeLimit(scale: Scale): Int {
    // Pixel dimensions return their own size. For other dimensions, Scale ordinal 0 gives
    // Int.MIN_VALUE, ordinal 1 gives Int.MAX_VALUE, and any other ordinal throws.
    if (this is Dimension.Pixels) {
        return this.px
    }
    val ordinal = scale.ordinal
    return if (ordinal != 0) {
        if (ordinal == 1) {
            Int.MAX_VALUE
        } else {
            throw NoWhenBranchMatchedException()
        }
    } else {
        Int.MIN_VALUE
    }
}
