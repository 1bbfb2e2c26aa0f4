package app.timer

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import app.databinding.DialogGiftBinding
import vpncore.timerText

/** Counts the gift offer's time down on its dialog each second, and closes the dialog at the end. */
class GiftCountDownTimer(
    millis: Long,
    private val binding: DialogGiftBinding,
    private val activity: Activity,
    private val dialog: Dialog,
) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        binding.txtTimer.text = timerText(millisUntilFinished)
    }

    override fun onFinish() {
        if (!activity.isFinishing) dialog.dismiss()
    }
}
