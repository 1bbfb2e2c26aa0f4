/*
 * Shows the gift box dialog 400 ms after being called, but only if the coroutine is still active
 * and the fragment is still added and visible. It marks show_gift_box_dialog in the preferences
 * and starts a GiftCountDownTimer from the fragment's lastGiftBoxTime. The timer is cancelled when
 * the dialog is dismissed or when either button is tapped. Opening the gift dismisses the dialog
 * first and then calls the fragment's adWatchedGiftBox.
 */
package app.connect

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.databinding.DialogGiftBinding
import app.dialogs.setDialogDismissListener
import app.timer.GiftCountDownTimer
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

/**
 * Waits briefly, then shows the gift box dialog with its countdown
 * while the fragment is still added and visible.
 */
suspend fun CoroutineScope.showGiftDialogTask(fragment: ConnectFragment) {
    delay(400)
    if (!isActive) return
    // The fragment can leave the screen during the delay, so this is checked only after waiting.
    if (!fragment.isAdded || !fragment.isVisible) return
    val activity = fragment.activity ?: return

    val giftTime = fragment.lastGiftBoxTime
    val onOpenGift: () -> Unit = {
        fragment.adWatchedGiftBox()
    }

    val dialog = Dialog(activity)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    val dialogBinding = DialogGiftBinding.inflate(LayoutInflater.from(activity))
    dialog.setCancelable(false)
    dialog.setContentView(dialogBinding.root)
    dialog.window?.let { window ->
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog is 95% of the screen width; on a 1080 px wide screen that is 1026 px.
        window.setLayout(
            (activity.resources.displayMetrics.widthPixels * 0.95).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Dims the content behind the dialog to 0.75.
        window.attributes = window.attributes?.apply {
            dimAmount = 0.75f
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.DialogAnimation)
    }

    // This is set as soon as the dialog is built, whether or not the gift is later opened.
    val editor = AppPreferences.prefs!!.edit()
    editor.putBoolean("show_gift_box_dialog", true)
    editor.apply()

    // The timer gets the dialog and binding and starts before the dialog is shown.
    val timer: CountDownTimer = GiftCountDownTimer(giftTime, dialogBinding, activity, dialog).start()

    dialog.show()

    // Stop the countdown once the dialog goes away
    dialog.setDialogDismissListener {
        timer.cancel()
    }

    ViewExtensions.setOnClick(dialogBinding.openGift) {
        // The ad callback runs only after the countdown stops and the dialog closes.
        timer.cancel()
        dialog.dismiss()
        onOpenGift()
    }

    ViewExtensions.setOnClick(dialogBinding.btnClose) {
        timer.cancel()
        dialog.dismiss()
    }

    dialog.show()
}
