package holder

import android.os.CountDownTimer
import callback.SessionCountdownListener

/** The free session's countdown: its timer, who hears its ticks, and the tick interval in ms. */
class CountDownHolder {
    var countDownTimer: CountDownTimer? = null
    var listener: SessionCountdownListener? = null
    var interval = 1000L
}
