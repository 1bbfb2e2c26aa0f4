// Stand-in for kotlinx-coroutines-android's internal HandlerContext (R8 moved it into
// app.ui.handler): the main-thread dispatcher's handler.
package app.ui.handler

import android.os.Handler

class HandlerContext(invokeImmediately: Boolean, @JvmField val handler: Handler)
