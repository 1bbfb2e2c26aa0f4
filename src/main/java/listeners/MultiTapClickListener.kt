package listeners

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Counts quick taps on [view] (each within [TAP_WINDOW_MS] of the last, kept in [lastTapTime] and
 * [tapCount]); the fifth runs [onMultiTap] with the view and starts the count again.
 */
class MultiTapClickListener(
    private val lastTapTime: Ref.LongRef,
    private val tapCount: Ref.IntRef,
    private val onMultiTap: (Any?) -> Any?,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        tapCount.element = if (now - lastTapTime.element <= TAP_WINDOW_MS) tapCount.element + 1 else 1
        lastTapTime.element = now
        if (tapCount.element >= TAPS) {
            tapCount.element = 0
            onMultiTap(view)
        }
    }

    companion object {
        const val TAPS = 5
        const val TAP_WINDOW_MS = 500L
    }
}
