// Stand-in for kotlinx-coroutines-android's internal HandlerContext (R8 renamed it
// app.ui.handler.FrameSink): the main-thread dispatcher's handler.
package app.ui.handler

import android.os.Handler

class FrameSink(invokeImmediately: Boolean, @JvmField val handler: Handler)
