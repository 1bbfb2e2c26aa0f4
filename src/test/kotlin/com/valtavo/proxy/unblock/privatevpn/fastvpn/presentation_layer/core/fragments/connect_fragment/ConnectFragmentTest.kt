/*
 * Tests the home screen's server label, its status collection, connecting and disconnecting over
 * WireGuard and OpenVPN, and the back-press exit dialog. home() starts BackendServer, marks VPN
 * and notification permission as granted, and launches VPNActivity with the SHOULD_START_FROM_MAIN
 * extra so that it opens on home. settle then advances real time and the main looper together,
 * since connection work runs off the main thread. connect and disconnect must be called in that
 * order on the same activity: connect leaves the success screen on top, and disconnect pops back
 * to home first.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.navigation.fragment.NavHostFragment
import app.ads.NativeAdLoader
import app.model.ServerModel
import app.run.AppDriver
import backend.BackendServer
import com.google.android.gms.ads.nativead.NativeAdView
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.returningUser
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** The home screen's jobs, from the app's start straight into home (as the language screen restarts it). */
@RunWith(RobolectricTestRunner::class)
class ConnectFragmentTest {

    @After
    fun stopBackend() = BackendServer.stop()

    /** The backend stand-in, notifications and VPN already allowed by the user, the app started into home. */
    private fun home(): VPNActivity {
        BackendServer.start()
        // A null prepare result means VpnService.prepare reports consent already given, so
        // connecting shows no system permission dialog.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("SHOULD_START_FROM_MAIN", true)
        // setup() drives the activity to resumed; the 3000 ms settle lets background work finish
        // before the tests read home's state.
        return Robolectric.buildActivity(VPNActivity::class.java, intent).setup().get().also { settle(3000) }
    }

    /** Lets [millis] pass on the main looper and in real time, for the background work. */
    private fun settle(millis: Long) {
        // Runs millis / 100 steps of 100 ms, each a real sleep plus the same looper time: 3000
        // gives 30 steps. Integer division drops the remainder, so 250 gives 2 steps and anything
        // under 100 gives none.
        for (step in 0 until millis / 100) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun navHost(activity: VPNActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    /**
     * The nav host's primary navigation fragment is the screen currently on top.
     */
    private fun screen(activity: VPNActivity) = navHost(activity).childFragmentManager.primaryNavigationFragment

    /** Picks the loaded server of [protocol], as the servers list does. */
    private fun pick(home: ConnectFragment, protocol: String): ServerModel {
        // The cast fails if the servers have not loaded successfully, and first throws if no free
        // server of that protocol exists.
        val servers = (home.viewModel.serversRepository.serversState.value as OperationResult.Success).data
        val server = servers.first { it.protocol == protocol && it.type == "free" }
        AppPreferences.saveSelectedServer(server)
        // Turning fastest_server off makes home label the chosen server instead of Fastest
        // Servers.
        AppPreferences.prefs!!.edit { putBoolean("fastest_server", false) }
        return server
    }

    /**
     * Connects to the [protocol] server from the home button: the status goes through CONNECTING
     * to CONNECTED, the connection success screen opens and the session timer runs.
     */
    private fun connect(activity: VPNActivity, protocol: String) {
        val home = screen(activity) as ConnectFragment
        pick(home, protocol)
        val seen = mutableListOf<ConnectionStatus>()
        // Collecting on Dispatchers.Unconfined records each status on the emitting thread as it is
        // set, so a brief CONNECTING can be captured.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { home.viewModel.connectionStatusFlow.collect { seen += it } }
        home.binding!!.startStopVpn.performClick()
        settle(3000)
        watch.cancel()
        // Other statuses are dropped and repeats removed, so only the order is checked: CONNECTING
        // must come before CONNECTED.
        val passed = seen.filter { it == ConnectionStatus.CONNECTING || it == ConnectionStatus.CONNECTED }
        assertEquals(listOf(ConnectionStatus.CONNECTING, ConnectionStatus.CONNECTED), passed.distinct())
        assertEquals(ConnectionStatus.CONNECTED, home.viewModel.connectionStatusFlow.value)
        assertTrue(screen(activity) is ConnectionSuccessFragment)
        // The timer check reads the value, lets 2000 ms pass and requires the value to have
        // changed.
        val time = home.viewModel.connectionTimeState.value
        settle(2000)
        assertNotEquals(time, home.viewModel.connectionTimeState.value)
    }

    /** Back from the connection success screen to home, whose button then disconnects. */
    private fun disconnect(activity: VPNActivity) {
        // Pops back to the existing home without removing it (inclusive is false).
        navHost(activity).navController.popBackStack(R.id.connectFragment, false)
        settle(500)
        val home = screen(activity) as ConnectFragment
        assertEquals("Disconnect", home.binding!!.startStopVpn.text.toString())
        // While connected, the status text shows the session time from connectionTimeState.
        assertEquals(home.viewModel.connectionTimeState.value.time, home.binding!!.tvStatus.text.toString())
        home.binding!!.startStopVpn.performClick()
        settle(2000)
        assertEquals(ConnectionStatus.DISCONNECTED, home.viewModel.connectionStatusFlow.value)
    }

    @Test
    fun homeShowsTheSelectedServer() {
        // SHOW_PROTOCOL adds the protocol's short name to the city label: " (WG)" for the default
        // fastest server and " (OV)" once OpenVPN is picked.
        AppPreferences.prefs!!.edit { putBoolean("SHOW_PROTOCOL", true) }
        val activity = home()
        var b = (screen(activity) as ConnectFragment).binding!!
        assertEquals("Fastest Servers", b.tvServerName.text.toString())
        assertEquals(AppPreferences.selectedServer().cityName + " (WG)", b.tvServerCity.text.toString())

        val server = pick(screen(activity) as ConnectFragment, "openvpn")
        // Going to the server list puts a new home in place, which must show the server that pick
        // saved.
        navHost(activity).navController.navigate(R.id.serverListFragment)
        settle(1000)
        b = (screen(activity) as ConnectFragment).binding!!
        assertEquals(server.cityName, b.tvServerName.text.toString())
        assertEquals(server.cityName + " (OV)", b.tvServerCity.text.toString())
    }

    @Test
    fun aNewHomeCollectsTheStatusInsteadOfTheOldOne() {
        val activity = home()
        val status = (screen(activity) as ConnectFragment).viewModel.connectionStatusState
        // subscriptionCount counts live collectors of the status flow; the same count after the
        // new home appears means the old home stopped collecting when it was replaced.
        val collectors = status.subscriptionCount.value
        // The servers list's way back: a new home in place of the old one.
        navHost(activity).navController.navigate(R.id.serverListFragment)
        settle(1000)
        assertEquals(collectors, status.subscriptionCount.value)
    }

    @Test
    fun connectsToWireGuardAndDisconnects() {
        val activity = home()
        connect(activity, "wireguard")
        disconnect(activity)
    }

    @Test
    fun connectsToOpenVpnAndDisconnectOpensTheReport() {
        val activity = home()
        connect(activity, "openvpn")
        disconnect(activity)
        // Only the OpenVPN disconnect is checked to land on the connection report.
        assertTrue(screen(activity) is ConnectionReportFragment)
    }

    @Test
    fun backOpensTheExitDialogWithTheSplashsNativeAdThenExitCloses() {
        returningUser()
        val activity = AppDriver.launch().get()
        // Besides reaching home, the wait needs the native ad loaded during the splash, which the
        // exit dialog then shows.
        settleUntil { AppDriver.destination(activity).startsWith("connectFragment") && NativeAdLoader.nativeAd != null }
        activity.onBackPressedDispatcher.onBackPressed()
        settle(300)
        val dialog = ShadowDialog.getLatestDialog()
        val frame = dialog.findViewById<ViewGroup>(R.id.frameNative)!!
        // The dialog's native frame holds a NativeAdView as its first child, and the purchase
        // layout stays hidden.
        assertTrue(frame.isShown && frame.getChildAt(0) is NativeAdView)
        assertFalse(dialog.findViewById<View>(R.id.iapLayout)!!.isShown)
        dialog.findViewById<View>(R.id.txtExit)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
