package connect

import android.app.Activity

/**
 * A dialog's cancel action for [activity]: kind 1 closes it.
 */
class ActivityCallback(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) activity.finish()
    }
}
