/*
 * Tests the settings screen that home's menu opens in a returning user's app. openSettings only
 * taps the menu, so callers go through settings(), which waits for the settings binding.
 * screenName and awaitScreen read AppDriver's destination text: the name, then the shown
 * fragment's class in brackets. awaitScreen keeps waiting until the fragment for that destination
 * is actually shown. The tests walk each row to its destination and back and check the intents the
 * link, share and mail rows start. They also cover restoring purchases offline and online, the
 * five-tap switch for protocol tags on home, and the premium card's offline message and its hiding
 * for a premium user.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.navigation.fragment.NavHostFragment
import app.databinding.SettingsBinding
import app.run.AppDriver
import backend.BackendServer
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.launchHome
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.goOffline
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A returning user's start: home, whose menu opens settings. */
fun openSettings(): VPNActivity {
    // Returns without waiting for settings to appear; settings() does that waiting.
    val activity = launchHome()
    (activity.screen() as ConnectFragment).binding!!.imgMenu.performClick()
    return activity
}

/** The settings screen once it is shown. */
fun VPNActivity.settings(): SettingsBinding {
    settleUntil { (screen() as? SettingsFragment)?.binding != null }
    return (screen() as SettingsFragment).binding!!
}

/**
 * Keeps the part before the first space: "connectFragment (ConnectFragment)" gives
 * "connectFragment".
 */
private fun VPNActivity.screenName() = AppDriver.destination(this).substringBefore(' ')

/** Waits until the destination [name] is shown by its own screen. */
private fun VPNActivity.awaitScreen(name: String) =
    settleUntil { AppDriver.destination(this) == "$name (${screen()?.javaClass?.simpleName})" }

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun rowsOpenTheirScreens() {
        val activity = openSettings()
        assertEquals("Version 2.5.4", activity.settings().txtAppVersion.text.toString())
        // Each pair holds a tap on a row, which returns performClick's result, and the destination
        // it must reach; the rate row taps Dislike in its dialog, which must lead to feedback.
        val rows = listOf<Pair<(SettingsBinding) -> Boolean, String>>(
            { b: SettingsBinding -> b.cardPremium.performClick() } to "premiumFragment",
            { b: SettingsBinding -> b.btnLanguage.performClick() } to "languageFragment",
            { b: SettingsBinding -> b.btnInternetSpeed.performClick() } to "speedTestFragment",
            { b: SettingsBinding -> b.btnCurrentLocation.performClick() } to "locationFragment",
            { b: SettingsBinding -> b.btnSplitTunneling.performClick() } to "splitTunnelFragment",
            { b: SettingsBinding -> b.btnReportUs.performClick() } to "feedbackFragment",
            { b: SettingsBinding ->
                b.btnRateUs.performClick()
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDislike)!!.performClick()
            } to "feedbackFragment",
            { b: SettingsBinding -> b.btnSignIn.performClick() } to "signUpFragment",
            { b: SettingsBinding -> b.btnMyAccount.performClick() } to "accountFragment",
        )
        for ((tap, screen) in rows) {
            tap(activity.settings())
            // Waits for the shown fragment as well as the destination before the name and
            // arguments are checked.
            activity.awaitScreen(screen)
            assertEquals(screen, activity.screenName())
            val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
            val args = navController.currentBackStackEntry!!.arguments
            // The premium and language screens must know they came from settings; the other rows'
            // arguments are not checked.
            if (screen == "premiumFragment") assertTrue(args!!.getBoolean("FROM_MORE"))
            if (screen == "languageFragment") assertTrue(args!!.getBoolean("ARG_FROM_SETTINGS"))
            // Pops back to settings without removing it, so the next row is tapped from settings.
            navController.popBackStack(R.id.settingsFragment, false)
        }
        activity.settings().imgClose.performClick()
        activity.awaitScreen("connectFragment")
        assertEquals("connectFragment", activity.screenName())
    }

    @Test
    fun linksMailAndShareAreSent() {
        val activity = openSettings()
        val b = activity.settings()
        // Taps [row] and takes the activity it started; each call consumes that intent, so rows
        // are checked one at a time.
        fun sent(row: View): Intent {
            row.performClick()
            return shadowOf(activity).nextStartedActivity
        }
        // Each link row must open a view intent whose data contains its page name.
        for ((row, page) in listOf(b.manageSubscriptions to "subscriptions", b.btnPrivacy to "privacypolicy", b.btnTerms to "terms")) {
            val intent = sent(row)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertTrue(intent.dataString!!.contains(page))
        }
        // Share and mail go through a chooser, which carries the real intent in EXTRA_INTENT.
        val share = sent(b.btnShare).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text ends with the app's own package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${activity.packageName}"))
        val mail = sent(b.btnOptional).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals("Help & Support Request - Free", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The mail body carries the device model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(Build.MODEL))
    }

    @Test
    fun restoreAnswersNoPurchaseAndOfflineOffersRetry() {
        val activity = openSettings()
        val online = goOffline()
        activity.settings().btnRestorePurchase.performClick()
        val retry = ShadowDialog.getLatestDialog()
        assertTrue(retry.isShowing)

        online()
        retry.findViewById<View>(R.id.txtTryAgain)!!.performClick()
        val answer = activity.getString(R.string.no_purchase_found)
        // The answer is looked for among the visible texts of the activity window, not in a toast.
        settleUntil { shownTexts(activity.window.decorView).contains(answer) }
        assertTrue(shownTexts(activity.window.decorView).contains(answer))
        // Because the default is true, this passes only if premium_user is stored as false.
        assertFalse(AppPreferences.prefs!!.getBoolean("premium_user", true))
    }

    @Test
    fun fiveQuickTapsOnTheTitleShowProtocolTagsOnHome() {
        val activity = openSettings()
        val title = activity.settings().txtTitle
        repeat(4) { title.performClick() }
        // A one-second pause splits the taps, so four before it and four after never count as five
        // in a row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(4) { title.performClick() }
        assertFalse(AppPreferences.prefs!!.getBoolean("SHOW_PROTOCOL", false))
        title.performClick()
        // The fifth quick tap of the second run switches SHOW_PROTOCOL on.
        assertTrue(AppPreferences.prefs!!.getBoolean("SHOW_PROTOCOL", false))
        assertEquals("Protocol ON", ShadowToast.getTextOfLatestToast())

        activity.settings().imgClose.performClick()
        settleUntil { (activity.screen() as? ConnectFragment)?.binding?.tvServerCity?.isShown == true }
        // Home's city line then ends in a bracketed two-letter tag, for example "Frankfurt (WG)".
        assertTrue((activity.screen() as ConnectFragment).binding!!.tvServerCity.text.matches(Regex(".+ \\((SS|OV|WG|AZ|IK)\\)")))
    }

    @Test
    fun premiumCardFollowsThePlan() {
        val activity = openSettings()
        val online = goOffline()
        activity.settings().cardPremium.performClick()
        // While offline, the premium card shows a toast and stays on settings instead of opening
        // the paywall.
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertEquals("settingsFragment", activity.screenName())
        online()

        // commit = true writes the flag at once, before home and settings read it again.
        AppPreferences.prefs!!.edit(commit = true) { putBoolean("premium_user", true) }
        activity.settings().imgClose.performClick()
        activity.awaitScreen("connectFragment")
        (activity.screen() as ConnectFragment).binding!!.imgMenu.performClick()
        // The reopened settings screen hides the premium card for a premium user.
        assertEquals(View.GONE, activity.settings().cardPremium.visibility)
    }

    private fun shownTexts(view: View): List<String> = when {
        // A hidden view drops its whole subtree, so text in gone or invisible parts is never
        // collected.
        !view.isShown -> emptyList()
        // Groups are checked before TextView, and the recursion visits every child in order.
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
