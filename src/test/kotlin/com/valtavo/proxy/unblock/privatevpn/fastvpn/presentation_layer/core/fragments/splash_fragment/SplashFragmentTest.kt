/*
 * Drives the splash screen through full app launches under Robolectric and checks where each start
 * path ends: the consent on a first run, home for a returning user, a retry dialog when offline,
 * and the stored install-check result. Other screens' tests share the top-level helpers.
 * settleUntil advances real time and looper time together, screen reads the current navigation
 * destination, and goOffline swaps the shadow network. returningUser seeds the preferences a
 * launch reads, so it must run before AppDriver.launch.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.remoteconfig.Untrusted
import app.run.AppDriver
import app.splash.SplashViewModel
import backend.BackendServer
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Lets the main looper and background work run until [done] holds (at most [seconds]). */
fun settleUntil(seconds: Int = 15, done: () -> Boolean) {
    // Each round sleeps 100 ms of real time so background threads can progress, then advances the
    // paused main looper by the same 100 ms, so 15 seconds gives 150 rounds. If done never holds,
    // the loop just ends without failing, so callers assert afterwards, and a constant false turns
    // it into a fixed wait.
    repeat(seconds * 10) {
        if (done()) return
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** The screen shown in the activity's navigation host. */
fun VPNActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

/** Takes the device offline; the call it returns brings the network back. */
fun goOffline(): () -> Unit {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    // The returned call restores the network saved here, even if that saved value is null.
    val network = manager.activeNetworkInfo
    shadowOf(manager).setActiveNetworkInfo(null)
    return { shadowOf(manager).setActiveNetworkInfo(network) }
}

/** A returning user: consent given and the intro paywall seen. */
fun returningUser() = AppPreferences.prefs!!.edit(commit = true) {
    // With commit = true the values are written synchronously, so they are in place before the
    // launch that follows reads them.
    putBoolean("is_privacy_policy_shown", true)
    putBoolean("FIRST_TIME_NEW_STRATEGY", false)
}

/** A returning user starts the app from the launcher; waits for home. */
fun launchHome(): VPNActivity {
    returningUser()
    val activity = AppDriver.launch().get()
    settleUntil { AppDriver.destination(activity).startsWith("connectFragment") }
    return activity
}

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {

    /**
     * The backend is stopped after each test so the next launch starts against a fresh one.
     */
    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun firstRunShowsConsentWhoseAgreeOpensTheIntroPaywall() {
        val activity = AppDriver.launch().get()
        // Nothing signals that the consent is up, so this only lets two seconds pass before
        // reading the binding.
        settleUntil(2) { false }
        val binding = (activity.screen() as SplashFragment).binding!!
        assertTrue(binding.containerPrivacy.isShown)
        val links = binding.txtPrivacyPolicy.text as Spanned
        // The last clickable span in the policy text must open a link through an ACTION_VIEW
        // intent, which the shadow records instead of starting.
        links.getSpans(0, links.length, ClickableSpan::class.java).last().onClick(binding.txtPrivacyPolicy)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        binding.agreeButton.performClick()
        settleUntil { AppDriver.destination(activity).startsWith("premiumFragment") }
        // The agree click must have stored the consent flag, or later runs would show the consent
        // again.
        assertTrue(AppPreferences.prefs!!.getBoolean("is_privacy_policy_shown", false))
        assertEquals("premiumFragment (PremiumFragment)", AppDriver.destination(activity))
    }

    @Test
    fun laterRunGoesStraightHome() {
        returningUser()
        val activity = AppDriver.launch().get()
        settleUntil { AppDriver.destination(activity).startsWith("connectFragment") }
        assertEquals("connectFragment (ConnectFragment)", AppDriver.destination(activity))
    }

    @Test
    fun offlineRetryTriesAgainInsteadOfShowingTheConsent() {
        returningUser()
        // The device goes offline before the launch, so the start-up work fails and the retry
        // dialog appears.
        val online = goOffline()
        val activity = AppDriver.launch().get()
        settleUntil(2) { false }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // The network comes back before Try again is clicked, so the retry can succeed.
        online()
        dialog.findViewById<View>(R.id.txtTryAgain)!!.performClick()
        settleUntil { AppDriver.destination(activity).startsWith("connectFragment") }
        // The as? cast and the == true comparison let a screen that is no longer the splash count
        // as the consent not being shown.
        assertFalse((activity.screen() as? SplashFragment)?.binding?.containerPrivacy?.isShown == true)
        assertEquals("connectFragment (ConnectFragment)", AppDriver.destination(activity))
    }

    @Test
    fun installCheckRecordsTheAppAsUntrusted() {
        val activity = AppDriver.launch().get()
        // This launch skips returningUser and waits until the install check has written its result
        // key.
        settleUntil { AppPreferences.prefs!!.contains("untrusted") }
        assertTrue(AppPreferences.prefs!!.getBoolean("untrusted", false))
        // Because the default is true, this passes only if the check stored isAppVerified as
        // false.
        assertFalse(AppPreferences.prefs!!.getBoolean("isAppVerified", true))
        val vm = (activity.screen() as SplashFragment).getViewModel() as SplashViewModel
        assertTrue(vm.integrityState.value is Untrusted)
    }
}
