// Stand-in for Google's User Messaging Platform (consent), which no registry here serves. Consent is
// required until the user answers the form; the form is a plain dialog with "Consent" and "Do not
// consent", and the answer is recorded in the app's storage, like the real SDK keeps it.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

class FormError(val errorCode: Int)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

object ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

/** Consent state of this app, kept in its own preferences file. */
class ConsentInformation internal constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("ump_consent", Context.MODE_PRIVATE)

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    /** Ads may be requested once the user has answered, whatever the answer. */
    fun canRequestAds() = prefs.contains(CHOICE)

    fun requestConsentInfoUpdate(
        activity: Activity,
        parameters: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    internal fun record(consent: Boolean) { prefs.edit().putBoolean(CHOICE, consent).apply() }

    private companion object {
        const val CHOICE = "consent_given"
    }
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context)

    /** Shows the form while no answer is recorded; otherwise reports dismissed at once. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        val info = getConsentInformation(activity)
        if (info.canRequestAds()) {
            Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
            return
        }
        AlertDialog.Builder(activity)
            .setMessage("This app and its ad partners would like to use your data for personalised ads.")
            .setCancelable(false)
            .setPositiveButton("Consent") { _, _ -> info.record(true) }
            .setNegativeButton("Do not consent") { _, _ -> info.record(false) }
            .setOnDismissListener { listener.onConsentFormDismissed(null) }
            .show()
    }
}
