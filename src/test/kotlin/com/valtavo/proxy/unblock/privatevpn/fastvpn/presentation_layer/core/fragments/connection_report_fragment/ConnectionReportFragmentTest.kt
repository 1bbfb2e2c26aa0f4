/*
 * Checks the connection report screen. After a connected session ends through the disconnect
 * dialog, the report shows the selected server's city and IP, and Done returns home. Back is
 * ignored until the report has settled. The session helpers come from the success-screen tests,
 * and endSession runs after each test.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connection_report_fragment

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.run.AppDriver
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.top
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.endSession
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.disconnectThroughTheDialog
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.connectedSuccessScreen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.launchHome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConnectionReportFragmentTest {

    @After
    fun tearDown() = endSession()

    @Test
    fun afterTheSessionTheReportShowsServerAndIpAndBackGoesHome() {
        val activity = connectedSuccessScreen()
        activity.disconnectThroughTheDialog()
        settleUntil { activity.top() is ConnectionReportFragment }
        val binding = (activity.top() as ConnectionReportFragment).binding!!
        // The server line starts with the selected city and the IP line equals the selected
        // server's address.
        assertTrue(binding.txtServer.text.startsWith(AppPreferences.selectedServer().cityName))
        assertEquals(AppPreferences.selectedServer().ipaddress, binding.txtIp.text.toString())
        // The condition never holds; this only lets the report's interstitial appear.
        settleUntil(1) { false }
        // The user closes the report's interstitial with its Close button.
        val ad = ShadowDialog.getLatestDialog().window!!.decorView
        // single() requires exactly one view in the ad dialog's tree found for the text Close, and
        // clicking it closes the ad.
        arrayListOf<View>().also { ad.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        settleUntil(1) { false }
        binding.btnDone.performClick()
        settleUntil(3) { AppDriver.destination(activity).startsWith("connectFragment") }
        // Any dialog still showing on home is dismissed so the final check sees connectFragment.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        settleUntil(1) { AppDriver.destination(activity).startsWith("connectFragment") }
        assertEquals("connectFragment (ConnectFragment)", AppDriver.destination(activity))
    }

    @Test
    fun backIsIgnoredUntilTheReportHasSettledThenGoesHome() {
        val activity = launchHome()
        // Opens the report directly from home, with no session behind it.
        NavHostFragment.findNavController(activity.top()!!).navigate(R.id.connectionReportFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // A back press straight after opening leaves the report on top.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.top() is ConnectionReportFragment)
        settleUntil(1) { false }
        // After a settle of 1, back is handled and leads home.
        activity.onBackPressedDispatcher.onBackPressed()
        settleUntil(2) { false }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        settleUntil(2) { AppDriver.destination(activity).startsWith("connectFragment") }
        assertEquals("connectFragment (ConnectFragment)", AppDriver.destination(activity))
    }
}
