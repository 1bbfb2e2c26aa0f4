package uitasks

import androidx.core.content.ContextCompat
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment

/**
 * Posted when the settings screen resumes ([kind] 29): puts back the screen's status bar colour,
 * which onPause replaced with the toolbar colour.
 */
class PostedAction(private val fragment: SettingsFragment, private val kind: Int) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.app_background)
    }
}
