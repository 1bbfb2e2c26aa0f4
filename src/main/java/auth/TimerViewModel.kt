package auth

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The verification screen's wait before a new code may be asked for: [countDownTimer] runs it and
 * sets [timerFinished] at its end.
 */
class TimerViewModel : ViewModel() {
    var countDownTimer: CountDownTimer? = null
    val timerFinished = MutableStateFlow(false)

    fun stop() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCleared() = stop()
}
