package app.remoteconfig

import app.consent.ConsentManager
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass

/**
 * Ends the connect screen's consent request ([kind] 24): the request is over and, once the user
 * has answered, the consent is stored as shown and applied.
 */
class ConsentRequestCallback(@Suppress("UNUSED_PARAMETER") kind: Int) : (Boolean) -> Unit {
    override fun invoke(answered: Boolean) {
        ConsentManager.isRequesting = false
        if (answered) {
            AppPreferences.prefs?.edit()?.putBoolean("is_consent_shown", true)?.apply()
            ApplicationClass.weakSelf.get()?.let { ConsentManager.applyConsent(it) }
        }
    }
}
