package app.consent

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * The user's ad consent (Google's consent form): the home screen asks once, and the answer is
 * applied to the AdMob SDK at every start after that.
 */
object ConsentManager {
    /** True while a consent request is running, so a second one is not started. */
    var isRequesting = false
    var consentInformation: ConsentInformation? = null

    /** Starts the AdMob SDK once the recorded consent lets ads be requested. */
    fun applyConsent(context: Context) {
        val information = UserMessagingPlatform.getConsentInformation(context)
        consentInformation = information
        if (information.canRequestAds()) MobileAds.initialize(context)
    }
}
