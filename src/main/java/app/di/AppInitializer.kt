/*
 * Runs application startup. Native and VPN libraries load first inside one guard. Firebase
 * Analytics is then enabled, and AnalyticsHolder is filled with the app version, a normalized
 * device name and the SDK level. Last, the ads SDK and stored consent are set up only for users
 * not flagged premium. AppPreferences.prefs must already be set before initialize runs, because it
 * is dereferenced with !!.
 */
package app.di

import android.os.Build
import android.util.Log
import app.analytics.AnalyticsHolder
import app.consent.ConsentManager
import com.bumptech.glide.AppPreferences
import com.github.shadowsocks.Core
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.proxy.unblock.cypher.NativeLib
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.yandex.mobile.ads.common.MobileAds
import org.strongswan.android.utils.StrongSwanNativeUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Startup work for the application: native libraries, analytics, ads and consent.
 */
class AppInitializer(private val app: ApplicationClass) {

    suspend fun initialize() {
        // The four loaders share one try, so a throw from any of them skips the ones after it. The
        // error is only logged, and analytics, ads and consent setup still run.
        try {
            NativeLib.loadLibrary()
            Core.init(app, VPNActivity::class)
            StrongSwanNativeUtils.loadLibrary()
            ApplicationClass.initVpnServices(app)
        } catch (e: Throwable) {
            Log.e("AppInitializer", Log.getStackTraceString(e))
        }
        FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true)
        // Example: manufacturer "Acme" and model " X  10" give "Acme  X  10". The replace below
        // turns each whitespace run into one underscore, giving "Acme_X_10".
        val deviceInfo = Build.MANUFACTURER + " " + Build.MODEL
        var deviceName = deviceInfo.trim()
        val whitespace: Matcher = Pattern.compile("\\s+").matcher(deviceName)
        deviceName = whitespace.replaceAll("_")
        val deviceVersion = Build.VERSION.SDK_INT.toString()
        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app)
        AnalyticsHolder.appVersion = "2.5.4"
        AnalyticsHolder.deviceInfo = deviceName
        AnalyticsHolder.deviceVersion = deviceVersion
        if (!AppPreferences.prefs!!.getBoolean("premium_user", false)) {
            MobileAds.initialize(app) {}
        }
        if (!AppPreferences.prefs!!.getBoolean("premium_user", false)) {
            // Consent is re-applied only for non-premium users whose is_consent_shown flag is
            // already true; otherwise no consent work happens here.
            if (AppPreferences.prefs!!.getBoolean("is_consent_shown", false)) {
                ConsentManager.applyConsent(app)
            }
        }
    }
}
