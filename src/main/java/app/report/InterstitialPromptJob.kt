/*
 * Waits 300 ms, then, if the report fragment is still attached with its binding, optionally shows
 * an interstitial and sets the rating card's visibility. The interstitial is shown only when
 * showRatingPrompt is set, and premium users skip it. The in_app_rating preference, which defaults
 * to true, decides whether ratingLayout is visible.
 */
package app.report

import adloading.ScreenChangeInterstitial
import ads.InterstitialAdHolder
import android.view.View
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import app.tree.ForwardingCallback
import kotlinx.coroutines.delay
import scope.AdEventListener

suspend fun showInterstitialPrompt(fragment: ConnectionReportFragment) {
    delay(300)
    if (fragment.isAdded && fragment.binding != null) {
        val activity = fragment.activity ?: return
        if (fragment.showRatingPrompt) {
            // With isRussian set, InterstitialAdHolder is used; otherwise ScreenChangeInterstitial
            // is used.
            if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                val callback = com.google.firebase.firestore.pipeline.evaluation.b_2(13)
                // The !! throws if AppPreferences.prefs is null.
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (isPremium) callback.invoke(false) else {
                    val ad = InterstitialAdHolder.interstitialAd
                    if (ad != null) {
                        ad.setAdEventListener(AdEventListener(callback, 19))
                        ad.show(activity)
                    } else callback.invoke(false)
                }
            } else {
                val callback = ForwardingCallback(21)
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                // For premium users the cached ScreenChangeInterstitial ad is dropped, not shown.
                if (isPremium) ScreenChangeInterstitial.interstitialAd = null else {
                    ScreenChangeInterstitial.callback = ForwardingCallback(callback, 22)
                    val ad = ScreenChangeInterstitial.interstitialAd
                    // With no cached ad, a runnable built from activity and callback is posted to
                    // the UI thread instead.
                    if (ad != null) ad.show(activity) else activity.runOnUiThread(
                        com.unity3d.services.ads.gmascar.managers.a_2(24, activity, callback)
                    )
                }
            }
        }
        // This runs whether or not an ad path was taken; RatingDismissAction writes false here,
        // which hides the card on later runs.
        fragment.binding!!.ratingLayout.visibility =
            if (AppPreferences.prefs?.getBoolean("in_app_rating", true) == false) View.GONE else View.VISIBLE
    }
}
