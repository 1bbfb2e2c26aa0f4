package session

import android.os.Handler
import vpncore.TickListener

/** The premium session's open-ended timer: while [running], [handler] gives [tickListener] the time since [startTime]. */
class ReconnectTimer {
    var handler: Handler? = null
    var running = false
    var startTime = 0L
    var tickListener: TickListener? = null
}
