/*
 * Covers the screen shown after a VPN connect: the server and session timer it shows, adding time
 * through the rewarded ad, and disconnecting from its menu dialog. connectedSuccessScreen takes a
 * returning user from launch through a connect to this screen. endSession runs after every test
 * and brings the device tunnel and the shared VPN state back down, because both outlive a single
 * test. The reward test calls AddRewardTimeAction directly to pin how stored countdown values
 * change.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment

import android.Manifest
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.connectionsuccess.AddRewardTimeAction
import app.run.AppDriver
import backend.BackendServer
import app.vpn.common.VpnState
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.returningUser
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
import org.robolectric.shadows.ShadowVpnService
import vpncore.timerText
import vpndevice.DeviceTunnel

/** The screen on top in the activity's navigation host. */
fun VPNActivity.top(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments.lastOrNull()

/** From the start command: a returning user connects on the home screen and gets the success screen. */
fun connectedSuccessScreen(): VPNActivity {
    // The user has allowed notifications and the VPN before.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    // A null prepare result makes VpnService.prepare report that the VPN is already allowed, so
    // the connect skips the system consent screen.
    ShadowVpnService.setPrepareResult(null)
    returningUser()
    val activity = AppDriver.launch().get()
    // A selected server id of -1 means none has been chosen yet, so the connect click waits until
    // one is set.
    settleUntil { AppDriver.destination(activity).startsWith("connectFragment") && AppPreferences.selectedServer().id != -1 }
    activity.findViewById<android.view.View>(R.id.startStopVpn)!!.performClick()
    // Connecting gets up to 30 seconds, twice the default wait.
    settleUntil(30) { activity.top() is ConnectionSuccessFragment }
    settleUntil(2) { false }
    // The screen's interstitial (the success ad after a connect) is closed.
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
    return activity
}

/** The device's tunnel and the app's view of it outlive a test: the next one starts disconnected. */
fun endSession() {
    BackendServer.stop()
    DeviceTunnel.down()
    // The state is a shared value, so it is reset by hand for the next test.
    VpnState.state = "DISCONNECTED"
}

/** Opens the success screen's disconnect dialog and confirms it. */
fun VPNActivity.disconnectThroughTheDialog() {
    findViewById<android.view.View>(R.id.imgMenu)!!.performClick()
    // A one-second wait lets the menu dialog show before it is read; a null latest dialog would
    // fail the test here.
    settleUntil(1) { false }
    ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.txtDisconnect)!!.performClick()
}

@RunWith(RobolectricTestRunner::class)
class ConnectionSuccessFragmentTest {

    @After
    fun tearDown() = endSession()

    /**
     * The cast fails the test if the top fragment is anything but the success screen.
     */
    private fun VPNActivity.success() = (top() as ConnectionSuccessFragment).binding!!

    @Test
    fun connectShowsTheServerAndTheSessionTime() {
        val activity = connectedSuccessScreen()
        val binding = activity.success()
        assertTrue(VpnStateHelper.isConnected())
        assertTrue(binding.tvServerName.text.startsWith(AppPreferences.selectedServer().cityName))
        // The timer reads as three two-digit fields split by spaced colons, such as 00 : 00 : 05.
        assertTrue(binding.time.text.matches(Regex("\\d\\d : \\d\\d : \\d\\d")))
        // Other locations and back: the new view reads the address again.
        binding.tvDisconnect.performClick()
        settleUntil(2) { false }
        // Any ad dialog shown on the way is closed before going back.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        activity.onBackPressedDispatcher.onBackPressed()
        // The wait ends only once the rebuilt screen has filled its secondary line, which must
        // then equal the server's IP address.
        settleUntil(3) { activity.top() is ConnectionSuccessFragment && activity.success().tvSecondaryInfo.text.isNotEmpty() }
        assertEquals(AppPreferences.selectedServer().ipaddress, activity.success().tvSecondaryInfo.text.toString())
    }

    @Test
    fun twoHoursMoreThroughTheRewardedAd() {
        val binding = connectedSuccessScreen().success()
        val before = AppPreferences.countDownStartValue()
        binding.btnHours.performClick()
        val ad = ShadowDialog.getLatestDialog()
        // The looper moves five seconds while the ad dialog is open, so the dialog reports about
        // five seconds of open time when it is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        ad.dismiss()
        settleUntil(3) { false }
        // The bound allows 10 s of countdown during the test: from 3,600,000 ms before, at least
        // 10,790,000 ms must be stored.
        assertTrue(AppPreferences.countDownStartValue() >= before + 2 * 3600_000L - 10_000L)
        // The primary line must show the stored value exactly as timerText formats it.
        assertEquals(timerText(AppPreferences.countDownStartValue()), binding.tvPrimaryInfo.text.toString())
    }

    @Test
    fun disconnectInItsDialogEndsTheSession() {
        connectedSuccessScreen().disconnectThroughTheDialog()
        settleUntil { !VpnStateHelper.isConnected() }
        assertFalse(VpnStateHelper.isConnected())
    }

    @Test
    fun rewardReplacesALastMinuteAndAddsToMoreTime() {
        AppPreferences.setCountDownStartValue(30_000L)
        // With 30 s left, the two hours replace the remainder, giving exactly 7,200,000 ms.
        AddRewardTimeAction(2 * 3600_000L)()
        assertEquals(2 * 3600_000L, AppPreferences.countDownStartValue())
        AppPreferences.setCountDownStartValue(120_000L)
        AddRewardTimeAction(2 * 3600_000L)()
        // With 2 min left, the two hours are added: 7,200,000 + 120,000 = 7,320,000 ms; the cutoff
        // lies somewhere between 30 s and 2 min.
        assertEquals(2 * 3600_000L + 120_000L, AppPreferences.countDownStartValue())
    }
}
