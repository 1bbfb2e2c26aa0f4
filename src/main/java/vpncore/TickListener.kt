package vpncore

import android.content.Intent
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import java.util.Locale

/** Session time as shown, e.g. 3725000 ms gives "01 : 02 : 05". */
fun timerText(millis: Long): String {
    val seconds = millis / 1000
    return String.format(Locale.US, "%02d : %02d : %02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
}

/** Hears the session timer (kind 0, the only kind built): shows the time the session has run. */
class TickListener(private val kind: Int) : (Long) -> Unit {
    override fun invoke(elapsedMillis: Long) {
        val app = ApplicationClass.weakSelf.get() ?: return
        app.sendBroadcast(Intent("connectionStats").setPackage(app.packageName).putExtra("timer", timerText(elapsedMillis)))
    }
}
