/*
 * Drives the location screen under Robolectric from the app's real start. The private location
 * helper runs a caller-supplied action to open the screen, dismisses any interstitial, and waits
 * until the lookup has filled the country text. One test reaches the screen from settings while
 * disconnected and checks the looked-up place, marker and camera. Another connects first and
 * expects the selected server's place instead. The third taps connect while offline, then recovers
 * through the retry dialog, and tearDown takes down the device tunnel and stops the backend after
 * each test.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.location_fragment

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.run.AppDriver
import backend.BackendServer
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.AppPreferences
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.openSettings
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.settings
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.connectedSuccessScreen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.goOffline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import vpndevice.DeviceTunnel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService

/** The location screen once [open] has opened it and the lookup's answer is shown. */
private fun VPNActivity.location(open: () -> Unit): LocationFragment {
    // Runs the caller's navigation first, so the waits below see the screen it opens.
    open()
    // Leaving settings may show the interstitial first; the screen opens once it is closed.
    settleUntil { screen() is LocationFragment || ShadowDialog.getLatestDialog()?.isShowing == true }
    // Closes the interstitial only when it is showing; when the screen opened directly, takeIf
    // yields null and nothing is dismissed.
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
    // A non-empty country text marks the lookup's answer as shown; each step is null-checked
    // because the screen or its binding may not exist yet.
    settleUntil { (screen() as? LocationFragment)?.binding?.txtCountry?.text?.isNotEmpty() == true }
    return screen() as LocationFragment
}

@RunWith(RobolectricTestRunner::class)
class LocationFragmentTest {

    @After
    fun tearDown() {
        // The device's tunnel outlives the app under test: a connected test takes it down.
        DeviceTunnel.down()
        // Idling runs whatever the tunnel shutdown queued on the main looper before the backend is
        // stopped.
        shadowOf(Looper.getMainLooper()).idle()
        BackendServer.stop()
    }

    @Test
    fun disconnectedShowsWhereThisMachineIs() {
        val activity = openSettings()
        val screen = activity.location { activity.settings().btnCurrentLocation.performClick() }
        val b = screen.binding!!
        assertEquals("Portugal", b.txtCountry.text.toString())
        assertEquals("Lisbon, PT", b.txtLocation.text.toString())
        assertEquals(screen.getString(R.string.txt_premium_gift), b.txtChoose.text.toString())
        // The last marker and the camera target both sit on the looked-up point, so the map agrees
        // with the text above it.
        assertEquals(LatLng(38.7223, -9.1393), screen.googleMap!!.markers.last().position)
        assertEquals(LatLng(38.7223, -9.1393), screen.googleMap!!.cameraPosition!!.target)
        // A free user gets the banner.
        settleUntil { b.adaptiveBannerLayout.getChildAt(0) is AdView }
        assertTrue(b.adaptiveBannerLayout.isShown)
    }

    @Test
    fun connectedShowsTheServersPlaceAndMovesTheMarkerThere() {
        val activity = connectedSuccessScreen()
        val server = AppPreferences.selectedServer()
        val screen = activity.location {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
                .navController.navigate(R.id.locationFragment)
        }
        val b = screen.binding!!
        assertEquals(server.countryName, b.txtCountry.text.toString())
        // City, a comma, then the flag upper-cased: a server with city Lisbon and flag pt would
        // read "Lisbon, PT", the same shape the disconnected test expects.
        assertEquals("${server.cityName}, ${server.flag.uppercase()}", b.txtLocation.text.toString())
        assertEquals(screen.getString(R.string.txt_disconnect), b.txtChoose.text.toString())
        assertEquals(View.GONE, b.btnConnect.visibility)
        // The server's lat and lng are converted to doubles so they compare equal with the map's
        // LatLng values.
        val place = LatLng(server.lat.toDouble(), server.lng.toDouble())
        assertEquals(place, screen.googleMap!!.markers.last().position)
        assertEquals(place, screen.googleMap!!.cameraPosition!!.target)
    }

    @Test
    fun connectOffersRetryOfflineThenConnectsAndGoesHome() {
        // The user has allowed notifications and the VPN before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A null prepare result makes VpnService.prepare report the VPN as already allowed, so no
        // consent dialog opens.
        ShadowVpnService.setPrepareResult(null)
        val activity = openSettings()
        // Waits until the app has a selected server, whose id is -1 before that, so the connect
        // tap has one to use.
        settleUntil { AppPreferences.selectedServer().id != -1 }
        val screen = activity.location { activity.settings().btnCurrentLocation.performClick() }
        val online = goOffline()
        // While offline, the connect tap opens the retry dialog instead of connecting.
        screen.binding!!.btnConnect.performClick()
        val retry = ShadowDialog.getLatestDialog()
        assertTrue(retry.isShowing)

        online()
        // Home opens the success screen once the tunnel is up, which may be at once.
        val shown = AppDriver.destinationsFrom(activity)
        retry.findViewById<View>(R.id.txtTryAgain)!!.performClick()
        // Both conditions must hold, the tunnel up and home reached; either one alone keeps the
        // wait going.
        settleUntil(30) { VpnStateHelper.isConnected() && "connectFragment" in shown }
        assertTrue(VpnStateHelper.isConnected())
        // Home must be the second recorded destination, not only somewhere later in the list.
        assertEquals("connectFragment", shown.getOrNull(1))
    }
}
