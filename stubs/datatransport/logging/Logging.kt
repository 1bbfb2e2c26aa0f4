// Stand-in for datatransport's Logging helper (R8 renamed it logging.Logging).
package logging

import android.util.Log

object Logging {
    @JvmStatic
    fun error(tag: String, message: String, e: Throwable) {
        Log.e("TRuntime.$tag", message, e)
    }

    @JvmStatic
    fun debug(tag: String, format: String, arg: Any?) {
        Log.d("TRuntime.$tag", String.format(format, arg))
    }
}
