/*
 * Tests ServerListManager against BackendServer. Each test starts the server, keeps its base
 * address in url, and turns on the IKEv2, WireGuard and Amnezia flags. repository() builds a fresh
 * manager from the application container's providers on each call. After a load, the
 * connect_source preference names the source that served the list: url1 for the primary URL, url2
 * for the backup and url3 for Firestore. After each test the backup URL override is cleared and
 * the server stopped.
 */
package app.remoteconfig

import app.api.ApiService
import app.compat.CompatHelper
import app.media.crypto.CipherCodecHelper
import app.state.AppState
import app.state.ConfigSource
import backend.BackendServer
import com.bumptech.glide.AppPreferences
import com.google.firebase.firestore.FirebaseFirestore
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The server list jobs against the backend stand-in: fetch, fall back, store, read offline, group. */
@RunWith(RobolectricTestRunner::class)
class ServersRepositoryTest {
    /**
     * The server's base address, used to build paths it does not serve.
     */
    private lateinit var url: String
    private val app get() = RuntimeEnvironment.getApplication() as ApplicationClass

    @Before
    fun start() {
        url = BackendServer.start()
        // As the remote config sets them; until it is applied these protocols are left out.
        AppState.ikev2Flag = true
        AppState.wireguardFlag = true
        AppState.amneziaFlag = true
    }

    @After
    fun stop() {
        // AppState is static, so the override set in the fallback test would otherwise carry into
        // later tests.
        AppState.backupUrlV9AdId = ""
        BackendServer.stop()
    }

    /** Built as ScopedProvider builds the servers repository. */
    private fun repository(): ServerListManager {
        // A new manager on every call, so a primaryUrl changed on one instance does not carry over
        // to the next.
        val c = app.container
        return ServerListManager(
            app, c.apiServiceProvider.get() as ApiService, CipherCodecHelper(app, CipherCodecHelper(2)),
            CompatHelper(1), c.serversDbProvider.get() as VpnDaoHolder, c.firestoreProvider.get() as FirebaseFirestore,
            CipherCodecHelper(2), LocationRepository(c.apiServiceProvider.get() as ApiService)
        )
    }

    private fun source() = AppPreferences.prefs!!.getString("connect_source", "")

    @Test
    fun primaryServersAreDecodedAndStored() = runBlocking {
        // true asks for an online fetch.
        val servers = repository().loadServers(true)
        assertEquals("url1", source())
        // single fails unless exactly one server is in Berlin.
        val berlin = servers.single { it.cityName == "Berlin" }
        // The address (decoded by offset) is the one the config (decrypted) connects to.
        assertTrue(berlin.serverContent.startsWith("client\n") && "remote ${berlin.ipaddress} 1194" in berlin.serverContent)
        // The same port as the remote line checked in the decrypted config.
        assertEquals("1194", berlin.port)
        // Every fetched server was written to the database, going by the row count.
        assertEquals(servers.size, (app.container.serversDbProvider.get() as VpnDaoHolder).dao.getAll().size)
    }

    @Test
    fun backupAndThenFirestoreServeWhenUrlsFail() = runBlocking {
        val repository = repository()
        // A path the server lacks, so the primary fetch fails and the backup is tried.
        repository.primaryUrl = "$url/missing"
        assertEquals(7, repository.loadServers(true).size)
        assertEquals("url2", source())
        // A remote config override in the app's shifted form sends the backup to a missing path too.
        AppState.backupUrlV9AdId = "$url/missing".map { if (it.isLetter()) (if (it.isUpperCase()) 'A' else 'a').let { b -> b + (it - b + 9) % 26 } else it }.joinToString("")
        // A new manager with the primary pointed at a missing path again; with the backup missing
        // too, only Firestore is left.
        val fromFirestore = repository().apply { primaryUrl = "$url/missing" }.loadServers(true)
        assertEquals("url3", source())
        // Firestore serves the same 7 servers as the backup.
        assertEquals(7, fromFirestore.size)
    }

    @Test
    fun storedServersAreReadBackOffline() = runBlocking {
        val online = repository().loadServers(true)
        // With the server stopped, only the database can answer.
        BackendServer.stop()
        // The offline list must equal the online one, element by element.
        assertEquals(online, repository().loadServers(false))
    }

    @Test
    fun groupsPutFastestFirstWithoutTheCountrysExcludedProtocols() = runBlocking {
        val repository = repository()
        repository.loadServers(true)
        // commit() stores the country synchronously, before groupServers reads it.
        AppPreferences.prefs!!.edit().putString("country_code_for_event", "CN").commit()
        // Returns the country rows and the category groups as a pair.
        val (rows, categories) = repository.groupServers(false)
        assertEquals("Fastest Servers", rows.first().countryName)
        // With the country set to CN, the fastest row leaves out WireGuard and OpenVPN servers.
        assertTrue(rows.first().serversList.none { it.protocol == "wireguard" || it.protocol == "openvpn" })
        // After the fastest row, countries come in this exact order.
        assertEquals(listOf("Germany", "United States", "Japan", "Netherlands"), rows.drop(1).map { it.countryName })
        // Category groups hold only Stream, Game and Sports servers.
        assertTrue(categories.flatMap { it.serversList }.all { it.serverType in setOf("Stream", "Game", "Sports") })
    }

    @Test
    fun aServerWhoseAddressDoesNotAnswerScoresAsUnreachable() = runBlocking {
        val repository = repository()
        // A copy with an empty address and 5.0 CPU use isolates the unreachable case.
        val server = repository.loadServers(true).first()
        // A lightly loaded server with no address to ping gets the unreachable score, not a small one.
        assertEquals(800.0, repository.calculateScore(server.copy(ipaddress = "", cpuUsage = 5.0)).ping, 0.0)
    }

    @Test
    fun remoteConfigReachesAdIdsAndFlags() = runBlocking {
        // Cleared first, so the assertion at the end passes only if fetchAndApply sets the flag
        // again.
        AppState.wireguardFlag = false
        (app.container.configSourceProvider.get() as ConfigSource).fetchAndApply()
        // An ad id from the remote config reaches AppState.
        assertEquals("standin-connection-interstitial", AppState.connectionInterstitialAdId)
        assertTrue(AppState.wireguardFlag)
    }
}
