/*
 * Runs one settings reaction chosen by the action code, always on the same SettingsFragment, and
 * always returns Unit. Codes 0, 1, 2 and 4 navigate. Code 3 takes a Boolean argument holding the
 * premium result. Any other code flips the SHOW_PROTOCOL preference. SettingsClickAction builds
 * these with codes 0, 1, 2 and 4 and hands them to BackPressRegistrar.
 */
package app.settings

import android.os.Bundle
import app.databinding.SettingsBinding
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import app.dialogs.showSnackbar
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

class SettingsCallback(@JvmField val fragment: SettingsFragment, @JvmField val action: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.action) {
            0 -> ViewExtensions.navigate(this.fragment, R.id.locationFragment, null)
            1 -> ViewExtensions.navigate(this.fragment, R.id.speedTestFragment, null)
            2 -> {
                val languageArgs = Bundle()
                languageArgs.putBoolean("ARG_FROM_SETTINGS", true)
                // ARG_FROM_SETTINGS set to true tells the language screen that it was opened from
                // here.
                ViewExtensions.navigate(this.fragment, R.id.languageFragment, languageArgs)
            }
            3 -> {
                val isPremiumUser = p1 as Boolean
                val binding = this.fragment.binding!!
                // Hides the loading animation before anything else, so it stops even when no
                // message follows.
                ViewUtils.hide((binding as SettingsBinding).loadingAnim)
                val prefs = AppPreferences.prefs!!
                val editor = prefs.edit()
                editor.putBoolean("premium_user", isPremiumUser)
                editor.apply()
                editor.apply()
                // isSubscribed marks a purchase started from this screen. It is cleared first so
                // the result message appears only once: a toast when premium, otherwise a snackbar
                // on the settings root.
                if (this.fragment.isSubscribed) {
                    this.fragment.isSubscribed = false
                    if (isPremiumUser) {
                        val activity = this.fragment.activity
                        if (activity != null) {
                            ViewUtils.showToast(activity, this.fragment.getString(2132018529))
                        }
                    } else if (this.fragment.activity != null) {
                        val binding2 = this.fragment.binding!!
                        showSnackbar(
                            (binding2 as SettingsBinding).rootSettings,
                            this.fragment.getString(2132017636)
                        )
                    }
                }
            }
            4 -> ViewExtensions.navigate(this.fragment, R.id.splitTunnelFragment, null)
            else -> {
                val prefs = AppPreferences.prefs
                // A missing preferences store reads as false. The write below, however, requires
                // prefs to be non-null. Example: a stored false becomes true and the toast reads
                // "Protocol ON".
                val previousState: Boolean = prefs?.getBoolean("SHOW_PROTOCOL", false) ?: false
                val prefs1 = AppPreferences.prefs!!
                val editor = prefs1.edit()
                editor.putBoolean("SHOW_PROTOCOL", !previousState)
                editor.apply()
                val activity = this.fragment.activity
                if (activity != null) {
                    val prefs2 = AppPreferences.prefs
                    ViewUtils.showToast(
                        activity,
                        "Protocol " + (if (prefs2?.getBoolean("SHOW_PROTOCOL", false) == true) "ON" else "OFF")
                    )
                }
            }
        }
        return Unit
    }
}
