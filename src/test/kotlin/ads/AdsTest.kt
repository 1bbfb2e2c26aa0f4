/*
 * Tests the ads on the main screens under Robolectric. Each test starts the app with launchHome,
 * polls with settleUntil until the wanted view or state appears, then asserts on the current
 * screen's binding. ScreenChangeInterstitial and AppState hold static state that outlives a test,
 * so tests clear what they depend on, and tearDown clears the held interstitial and stops
 * BackendServer after each test.
 */
package ads

import adloading.ScreenChangeInterstitial
import android.app.AlertDialog
import androidx.core.content.edit
import androidx.navigation.fragment.NavHostFragment
import app.consent.ConsentManager
import app.state.AppState
import backend.BackendServer
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.launchHome
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The ads a free user sees on the screens, none for a premium user, and the consent form. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun tearDown() {
        ScreenChangeInterstitial.mInterstitialAd = null // a held ad ends with the process
        // Runs after every test, whichever way it ended.
        BackendServer.stop()
    }

    /** A returning user's app, from the launcher to home. */
    private fun home(): VPNActivity = launchHome()

    /**
     * Navigates through the nav controller directly instead of by a tap.
     */
    private fun VPNActivity.openSpeedTest(): SpeedTestFragment {
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(R.id.speedTestFragment)
        // The condition is never true, so settleUntil runs out its whole bound of 2, giving the
        // new fragment time to build its view before screen() reads it.
        settleUntil(2) { false }
        return screen() as SpeedTestFragment
    }

    /**
     * Throws if the screen on top is not ConnectFragment, or if its view binding is already
     * cleared.
     */
    private fun VPNActivity.home() = (screen() as ConnectFragment).binding!!

    @Test
    fun aFreeUserSeesTheHomeBannerAndTheSpeedTestNativeAd() {
        val activity = home()
        // The banner counts as shown only once an AdView is the first child of the frame, not
        // merely when the frame is visible.
        settleUntil { activity.home().adFrame.getChildAt(0) is AdView }
        assertTrue(activity.home().adFrame.isShown)

        val speed = activity.openSpeedTest().binding!!
        // The speed test places a NativeAdView, not a banner, in its frame.
        settleUntil { speed.adFrame.getChildAt(0) is NativeAdView }
        assertTrue(speed.adFrame.isShown && speed.adFrame.getChildAt(0) is NativeAdView)
    }

    @Test
    fun aBlankAdUnitIdHidesTheAdPlace() {
        val activity = home()
        settleUntil { activity.home().adFrame.getChildAt(0) is AdView } // the remote config has come
        // With a blank id and no ad loaded earlier, the speed test has nothing it can place.
        AppState.speedTestNativeAdId = ""
        SpeedTestNativeAd.loadedAd = null // as in a fresh process
        val speed = activity.openSpeedTest().binding!!
        assertFalse(speed.adFrame.isShown)
    }

    @Test
    fun aPremiumUserSeesNone() {
        val activity = home()
        // An interstitial is loaded first, so the test can check that a premium user is not shown
        // even an ad that is already held.
        ScreenChangeInterstitial.loadAd(activity, "standin-interstitial")
        settleUntil { ScreenChangeInterstitial.mInterstitialAd != null }
        // commit = true writes the flag before the speed test screen reads it.
        AppPreferences.prefs!!.edit(commit = true) { putBoolean("premium_user", true) }
        assertFalse(activity.openSpeedTest().binding!!.adFrame.isShown)
        // Back goes home at once: the held interstitial is not shown.
        activity.onBackPressed()
        settleUntil(2) { activity.screen() is ConnectFragment }
        val home = activity.home()
        // All three ad containers of the home screen must be hidden, not just the frame.
        assertFalse(home.adFrame.isShown || home.adaptiveBannerLayout.isShown || home.yandexBanner.isShown)
    }

    @Test
    fun consentRecordsTheUsersAnswer() {
        // Without this reset, a request flag left by an earlier test could stop the consent dialog
        // from showing.
        ConsentManager.isRequesting = false // as in a fresh process
        home()
        settleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The user refuses.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settleUntil { AppPreferences.prefs!!.getBoolean("is_consent_shown", false) }
        assertTrue(AppPreferences.prefs!!.getBoolean("is_consent_shown", false))
        // The test expects ads to be allowed even after the refusal.
        assertTrue(ConsentManager.consentInformation!!.canRequestAds())
    }
}
