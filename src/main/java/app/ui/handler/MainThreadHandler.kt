package app.ui.handler

import core.ResultFailure

import results.Results

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates an asynchronous [Handler] for a looper, falling back to a plain one where the
 * asynchronous form is unavailable.
 */
object MainThreadHandler {
    init {
        val result: Any = try {
            // A failure while building the handler is wrapped instead of escaping the object
            // initializer.
            HandlerContext(false, createMainHandler(Looper.getMainLooper()))
        } catch (e: Throwable) {
            Results.createFailure(e)
        }
        // A failed creation yields no frame sink
        val frameSink = (if (result is ResultFailure) null else result) as HandlerContext?
    }

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            try {
                // Earlier releases try the hidden constructor with async set to true; if it is
                // absent, a plain handler is returned.
                Handler::class.java
                    .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                    .newInstance(looper, null, java.lang.Boolean.TRUE)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }

    @Volatile
    private var choreographer: Choreographer? = null
}
