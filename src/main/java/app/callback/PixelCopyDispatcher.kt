package app.callback

import android.graphics.Bitmap
import android.view.PixelCopy
import com.inmobi.media.qg
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * first and second must have the types the chosen kind casts them to, or the cast throws
 * ClassCastException inside the callback.
 */
class PixelCopyDispatcher(
    val kind: Int,
    val first: Any,
    val second: Any
) : PixelCopy.OnPixelCopyFinishedListener {
    // Kind 0 reports the copy result to qg, any other kind to the Vungle bitmap callback.
    @Suppress("UNCHECKED_CAST")
    override fun onPixelCopyFinished(copyResult: Int) {
        if (kind == 0) qg.a(first as BooleanRef, second as qg, copyResult)
        else com.vungle.ads.internal.util.b_2.a(first as Function1<Bitmap, Unit>, second as Bitmap, copyResult)
    }
}
