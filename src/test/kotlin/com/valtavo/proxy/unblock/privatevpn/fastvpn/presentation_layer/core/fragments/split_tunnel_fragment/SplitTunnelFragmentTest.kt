/*
 * Checks the split-tunnel screen end to end. Three apps are installed before each test, the screen
 * is reached from home, and rows are driven through their switches. After each click, settleUntil
 * lets the change land, and the stored exclusion set from AppPreferences.disabledApps is compared
 * with the rows, the all-apps switch and the VPN config built from it. The private helpers wait
 * for the adapter to hold the three apps and then read only the laid-out rows, so a row must be on
 * screen to be found.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.split_tunnel_fragment

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import app.run.AppDriver
import backend.BackendServer
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.speed_test_fragment.openFromHome
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tall screen, so that every app row is laid out under the screen's ad. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class SplitTunnelFragmentTest {

    @Before
    fun installApps() {
        // Each package gets a non-localized label, which is the name its row shows, and the list
        // orders them as Mail, Maps, Music.
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for ((pkg, label) in listOf("com.example.maps" to "Maps", "com.example.mail" to "Mail", "com.example.music" to "Music")) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
        }
    }

    @After
    fun stopBackend() = BackendServer.stop()

    private fun VPNActivity.splitTunnel(): SplitTunnelFragment {
        // Waits until the adapter holds exactly the three installed apps; the assert after it
        // turns a timed-out wait into a clear failure.
        settleUntil { (screen() as? SplitTunnelFragment)?.binding?.recyclerView?.adapter?.itemCount == 3 }
        val fragment = screen() as SplitTunnelFragment
        assertEquals(3, fragment.binding!!.recyclerView.adapter!!.itemCount)
        return fragment
    }

    /**
     * Only children the RecyclerView has laid out are read, and each must be a SwitchCompat or the
     * cast throws.
     */
    private fun SplitTunnelFragment.rows() = binding!!.recyclerView.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) as SwitchCompat }
    }

    /**
     * first throws if no laid-out row carries that text.
     */
    private fun SplitTunnelFragment.row(name: String) = rows().first { it.text == name }

    @Test
    fun excludingAnAppIsStoredUsedByTheVpnConfigAndShownAgain() {
        val activity = openFromHome(R.id.splitTunnelFragment)
        val fragment = activity.splitTunnel()
        assertEquals(listOf("Mail", "Maps", "Music"), fragment.rows().map { it.text })
        assertTrue(fragment.rows().all { it.isChecked } && fragment.binding!!.switchAll.isChecked)

        // Clicking a checked row turns it off, which excludes that app.
        fragment.row("Maps").performClick()
        settleUntil(2) { false }
        assertTrue("com.example.maps" in AppPreferences.disabledApps()!!)
        // The app's own package is in the set as well, which is why the search test filters to
        // com.example names.
        assertTrue(activity.packageName in AppPreferences.disabledApps()!!)
        // With one row off, the all-apps switch no longer shows as checked.
        assertFalse(fragment.binding!!.switchAll.isChecked)
        assertTrue(activity.connectionReceiver.value.buildWireGuardConfig("10.8.0.2").contains("com.example.maps"))

        fragment.binding!!.btnDone.performClick()
        settleUntil(2) { false }
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(R.id.splitTunnelFragment)
        assertFalse(activity.splitTunnel().row("Maps").isChecked)

        // A new activity started toward home checks that the exclusion outlives the first
        // activity.
        val home = Intent(activity, VPNActivity::class.java).putExtra("SHOULD_START_FROM_MAIN", true)
        val restarted = Robolectric.buildActivity(VPNActivity::class.java, home).setup().get()
        settleUntil(2) { false }
        (restarted.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(R.id.splitTunnelFragment)
        val again = restarted.splitTunnel()
        assertFalse(again.row("Maps").isChecked)
        // Mail stays on because only the clicked app was excluded.
        assertTrue(again.row("Mail").isChecked)
    }

    @Test
    fun searchNarrowsTheListAndItsSwitchChangesTheRightApp() {
        val fragment = openFromHome(R.id.splitTunnelFragment).splitTunnel()
        // Lowercase mu still matches Music, so the filter ignores case; Maps and Mail do not
        // contain it at all.
        fragment.binding!!.edtSearch.setText("mu")
        settleUntil(2) { false }
        assertEquals(listOf("Music"), fragment.rows().map { it.text })
        fragment.row("Music").performClick()
        settleUntil(2) { false }
        // The clicked row in the filtered list must map to com.example.music, not to whichever app
        // held that position before filtering.
        assertEquals(setOf("com.example.music"), AppPreferences.disabledApps()!!.filter { it.startsWith("com.example") }.toSet())
    }

    @Test
    fun allAppsSwitchExcludesEveryApp() {
        val fragment = openFromHome(R.id.splitTunnelFragment).splitTunnel()
        fragment.binding!!.switchAll.performClick()
        settleUntil(2) { false }
        // All three switches go off and all three packages are stored.
        assertTrue(fragment.rows().none { it.isChecked })
        assertTrue(AppPreferences.disabledApps()!!.containsAll(listOf("com.example.maps", "com.example.mail", "com.example.music")))
    }

    @Test
    fun infoButtonShowsThePopupThatOkCloses() {
        val fragment = openFromHome(R.id.splitTunnelFragment).splitTunnel()
        fragment.binding!!.imgInfo.performClick()
        // The popup opens synchronously on click, so no settling is needed before the latest popup
        // window is read.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<android.view.View>(R.id.txtOk)!!.performClick()
        assertFalse(popup.isShowing)
    }
}
