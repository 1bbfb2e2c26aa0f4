/*
 * Three end-of-screen actions chosen by mode: 0 calls LanguageFragment.proceed, 1 closes the
 * screen, and any other value saves the chosen language and opens the main screen.
 */
package languages

import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment

class LanguageCallbackLambda(@JvmField val fragment: LanguageFragment, @JvmField val mode: Int) : () -> Unit {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                LanguageFragment.proceed(fragment)
            }
            1 -> {
                fragment.closeScreen()
            }
            else -> {
                val selectedLanguage = fragment.selectedLanguage
                // Throws NullPointerException if the preferences have not been initialized.
                val preferences = AppPreferences.prefs!!
                val editor = preferences.edit()
                editor.putString("locale", selectedLanguage)
                // apply writes in the background, so navigation does not wait for the locale to be
                // saved.
                editor.apply()
                fragment.navigateToMain()
            }
        }
    }
}
