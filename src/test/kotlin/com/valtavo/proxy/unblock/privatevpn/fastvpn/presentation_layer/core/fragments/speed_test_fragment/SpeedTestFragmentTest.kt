/*
 * Tests the speed test screen, opened from home in a returning user's app. openFromHome navigates
 * there and waits a fixed while. The tests start a measurement and read the ping and speed texts,
 * stop the backend to get an error line, start offline to get the retry dialog, and press back
 * with a loaded interstitial.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import adloading.ScreenChangeInterstitial
import app.run.AppDriver
import backend.BackendServer
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.launchHome
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.goOffline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A returning user's app, started from the launcher and settled on home, then [destination] opened. */
fun openFromHome(destination: Int): VPNActivity {
    val activity = launchHome()
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(destination)
    // The condition is never true, so settleUntil simply runs to its bound of 2 and acts as a
    // fixed wait.
    settleUntil(2) { false }
    return activity
}

@RunWith(RobolectricTestRunner::class)
class SpeedTestFragmentTest {

    @After
    fun stopBackend() = BackendServer.stop()

    private fun open() = (openFromHome(R.id.speedTestFragment).screen() as SpeedTestFragment)

    @Test
    fun startMeasuresPingAndSpeedsThenStartOverResets() {
        val binding = open().binding!!
        binding.txtStatus.performClick()
        // The start control is disabled while a run is in progress and enabled again when the run
        // ends.
        assertFalse(binding.txtStatus.isEnabled)
        settleUntil { binding.txtStatus.isEnabled }
        assertTrue(binding.txtPing.text.matches(Regex("\\d+ ms")))
        // Speeds show two decimals, for example "12.34 Mbps", and ping shows whole numbers such as
        // "42 ms".
        assertTrue(binding.txtDownloadSpeed.text.matches(Regex("\\d+\\.\\d\\d Mbps")))
        assertTrue(binding.txtUploadSpeed.text.matches(Regex("\\d+\\.\\d\\d Mbps")))
        assertEquals("Result", binding.txtResultTitle.text)
        assertEquals("Start over", binding.txtStatus.text)

        binding.txtStatus.performClick()
        // Start over resets the texts at once, before the new run's results arrive.
        assertEquals("-- ms", binding.txtPing.text)
        assertEquals("-- Mbps", binding.txtDownloadSpeed.text)
        settleUntil { binding.txtStatus.isEnabled }
        assertTrue(binding.txtPing.text.matches(Regex("\\d+ ms")))
    }

    @Test
    fun unreachableBackendShowsTheErrorInTheDetailsLine() {
        val binding = open().binding!!
        // Stopping the backend after the screen opens makes the run's requests fail.
        BackendServer.stop()
        binding.txtStatus.performClick()
        settleUntil { binding.txtStatus.isEnabled }
        // The details line must hold an error text, neither empty nor "--", while the download
        // speed keeps its reset text.
        assertTrue(binding.txtDetails.text.isNotEmpty() && binding.txtDetails.text != "--")
        assertEquals("-- Mbps", binding.txtDownloadSpeed.text)
    }

    @Test
    fun offlineStartShowsTheRetryDialog() {
        val binding = open().binding!!
        val online = goOffline()
        binding.txtStatus.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // While offline, the start control stays enabled because no run began.
        assertTrue(binding.txtStatus.isEnabled)

        online()
        dialog.findViewById<View>(R.id.txtTryAgain)!!.performClick()
        // Tapping Try again back online starts the run, which disables the control.
        assertFalse(binding.txtStatus.isEnabled)
    }

    @Test
    fun backShowsTheInterstitialThenReturns() {
        val activity = openFromHome(R.id.speedTestFragment)
        ScreenChangeInterstitial.loadAd(activity, "standin-interstitial")
        // Waits for the ad to load so that back has one to show.
        settleUntil { ScreenChangeInterstitial.mInterstitialAd != null }
        (activity.screen() as SpeedTestFragment).binding!!.backButton.performClick()
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        // While the ad shows, navigation has not left the speed test screen.
        assertEquals("speedTestFragment (SpeedTestFragment)", AppDriver.destination(activity))
        ad.dismiss()
        settleUntil(2) { false }
        // Back reaches home only after the ad is dismissed.
        assertEquals("connectFragment (ConnectFragment)", AppDriver.destination(activity))
    }
}
