package M6

import ads.NativeAdHolder
import ads.YandexNativeLoader

/** After the connection report's view is gone ([kind] 0): its native ad results go nowhere. */
class ViewDestroyedAction(@Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        NativeAdHolder.callback = null
        YandexNativeLoader.callback = null
    }
}
