/*
 * Checks the servers screen in a returning user's app. openServers launches the app with VPN
 * consent and notifications already granted, taps home's region row and waits until the All tab
 * has servers. It also fills the activity and servers fields that every test relies on. Helpers
 * read the two tab fragments and the All tab's country rows, and tapServer expands a country and
 * taps one of its cities. The tests cover both tabs' contents, search filtering and its empty
 * result, connecting through a free server and refusing a second pick of it, and the premium
 * prompt a free user gets for a premium server.
 */
package com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.run.AppDriver
import app.server.picker.CountryItemViewHolder
import app.server.picker.ServerCountryAdapter
import app.server.picker.ServerListAdapter
import backend.BackendServer
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.GroupedServerItem
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.activities.VPNActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.screen
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.settleUntil
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.splash_fragment.returningUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import ui.servers.ServerListFragment
import ui.servers.ServerSearchFragment
import vpndevice.DeviceTunnel

/** The servers screen, opened from home's region row, with the backend stand-in's four countries. */
@RunWith(RobolectricTestRunner::class)
class ServersFragmentTest {

    @After
    fun tearDown() {
        // The device's tunnel outlives the app under test: a connected test takes it down.
        DeviceTunnel.down()
        // Runs the main-looper work queued by the tunnel's shutdown before the backend stops.
        shadowOf(Looper.getMainLooper()).idle()
        BackendServer.stop()
    }

    /**
     * Both fields are set only by openServers, so each test calls it first; reading them before
     * that throws.
     */
    private lateinit var activity: VPNActivity
    private lateinit var servers: ServersFragment

    /** A returning user (VPN and notifications allowed) starts the app; home's region row opens the servers. */
    private fun openServers() {
        returningUser()
        ShadowVpnService.setPrepareResult(null)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS")
        activity = AppDriver.launch().get()
        settleUntil { activity.screen() is ConnectFragment }
        (activity.screen() as ConnectFragment).binding!!.regionLayout.performClick()
        settleUntil { activity.screen() is ServersFragment }
        servers = activity.screen() as ServersFragment
        settleUntil { allTab().servers.isNotEmpty() }
    }

    /**
     * single() throws unless exactly one child of that type exists, so the tab fragments must
     * already be created.
     */
    private fun allTab() = servers.childFragmentManager.fragments.filterIsInstance<ServerListFragment>().single()
    private fun specialTab() = servers.childFragmentManager.fragments.filterIsInstance<ServerSearchFragment>().single()
    /**
     * Reads country names straight from the adapter's items, so rows scrolled off screen are
     * counted too.
     */
    private fun allRows() = (allTab().binding!!.recyclerView.adapter as ServerCountryAdapter).items.map { it.countryName }

    /** Opens [country] on the All tab and taps its [city] row. */
    private fun tapServer(country: String, city: String) {
        val list = allTab().binding!!.recyclerView
        // A country that is not in the list gives -1, for which no view holder is found, so the
        // wait below runs out.
        val row = allRows().indexOf(country)
        list.scrollToPosition(row)
        // The row must be laid out after scrolling before it can be tapped.
        settleUntil { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Tapping the country expands it; its city list is the nested RecyclerView in that row's
        // binding.
        val cities = (list.findViewHolderForAdapterPosition(row) as CountryItemViewHolder).binding.recyclerView as RecyclerView
        settleUntil { cities.childCount > 0 }
        // indexOfFirst gives -1 for an unknown city; the holder lookup then returns null and the
        // !! throws.
        val index = (cities.adapter as ServerListAdapter).items.indexOfFirst { it.cityName == city }
        cities.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun bothTabsListTheCountries() {
        openServers()
        assertEquals(listOf("Fastest Servers", "Germany", "Japan", "Netherlands", "United States"), allRows())
        settleUntil { specialTab().servers.isNotEmpty() }
        // Every item on the special tab is expected to be a recommended group; any other kind
        // fails the cast.
        val groups = specialTab().servers.map { (it as GroupedServerItem.RecommendedItem).recommendedServers }
        assertEquals(listOf("Gaming", "Streaming", "Sports"), groups.map { it.title })
        // The cities are sorted before comparing, so the group's own order does not matter.
        assertEquals(listOf("Los Angeles", "Tokyo"), groups[0].severs.map { it.cityName }.sorted())
    }

    @Test
    fun searchNarrowsTheList() {
        openServers()
        servers.binding!!.search.performClick()
        servers.binding!!.edtSearch.setText("nether")
        // Lower-case "nether" still matches Netherlands; the wait ends once Germany drops out of
        // the rows.
        settleUntil { "Germany" !in allRows() }
        assertEquals(listOf("Netherlands"), allRows().filter { it != "Fastest Servers" })
        servers.binding!!.cancel.performClick()
        settleUntil { "Germany" in allRows() }
        // Cancelling the search restores all five rows, Fastest Servers included.
        assertEquals(5, allRows().size)
    }

    @Test
    fun aSearchMatchingNoServerSaysSoAndOffersARequest() {
        openServers()
        servers.binding!!.search.performClick()
        servers.binding!!.edtSearch.setText("zzz")
        settleUntil { allRows().isEmpty() }
        assertTrue(allTab().binding!!.searchNotFoundLayout.isShown)
        assertFalse(allTab().binding!!.loadServerTxt.isShown)
        // With no country rows left, the adapter still counts a single item.
        assertEquals(1, allTab().binding!!.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun pickingAFreeServerGoesHomeAndConnects() {
        openServers()
        // Home opens the success screen once the tunnel is up, which may be at once.
        val shown = AppDriver.destinationsFrom(activity)
        tapServer("Germany", "Frankfurt")
        settleUntil { VpnStateHelper.isConnected() && "connectFragment" in shown }
        assertEquals("connectFragment", shown.getOrNull(1))
        assertTrue(VpnStateHelper.isConnected())
        assertEquals("Frankfurt", AppPreferences.selectedServer().cityName)
        // Because the default is true, this passes only if fastest_server was stored as false.
        assertFalse(AppPreferences.prefs!!.getBoolean("fastest_server", true))

        // The server already connected is not picked again: a message says so.
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.navigate(R.id.locationScreenId)
        settleUntil { activity.screen() is ServersFragment }
        servers = activity.screen() as ServersFragment
        settleUntil { allTab().servers.isNotEmpty() }
        tapServer("Germany", "Frankfurt")
        assertEquals(activity.getString(R.string.msg_instance_selected), ShadowToast.getTextOfLatestToast())
        // The repeat pick leaves the app on the servers screen.
        assertTrue(activity.screen() is ServersFragment)
    }

    @Test
    fun aPremiumServerOpensThePremiumPromptForAFreeUser() {
        openServers()
        tapServer("Germany", "Berlin")
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        prompt.findViewById<View>(R.id.txtPremium)!!.performClick()
        settleUntil { activity.screen() is PremiumFragment }
        // The premium screen is opened with FROM_SERVER_CLICK set in its arguments.
        assertTrue(activity.screen()!!.requireArguments().getBoolean("FROM_SERVER_CLICK"))
        // Berlin was only offered, never selected.
        assertNotEquals("Berlin", AppPreferences.selectedServer().cityName)
    }
}
