/*
 * Builds and keeps the VPN server list. loadServers runs under a mutex and first detects the
 * country, writing country flags to AppPreferences. When online, it then tries the primary URL,
 * the backup URL and Firestore in turn. Each URL response goes through toServerModels and
 * decodeIpAddresses, and saveServers writes it to the database before the stored list is read
 * back, filtered and published through serversState. The public helpers calculateScore,
 * pickServer, serverKey and addUniqueServer score, choose and deduplicate servers, groupServers
 * hands this instance to ServerFilterCoroutine, and many steps log analytics events and swallow
 * exceptions.
 */
package app.remoteconfig

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import app.analytics.AnalyticsHolder as AnalyticsHelper
import app.api.ApiService
import app.compat.CompatHelper
import app.state.AppState
import app.media.crypto.CipherCodecHelper
import app.model.ServerModel
import app.util.ServerNameFormatter
import com.bumptech.glide.AppPreferences
import com.google.firebase.firestore.FirebaseFirestore
import com.valtavo.proxy.unblock.cypher.NativeLib
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.entities.ServerEntity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.server_res_dto.Servers
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model.ExcludedProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetAddress
import java.util.Locale

/** The servers repository: loads the server list, decodes and scores it, and keeps it stored. */
class ServerListManager(
    private val context: Context,
    val apiService: ApiService,
    private val cypherRepository: CipherCodecHelper,
    pingRepository: CompatHelper,
    private val serversDBRepo: VpnDaoHolder,
    val firestore: FirebaseFirestore,
    shiftRepository: CipherCodecHelper,
    private val locationRepository: LocationRepository
) {
    var cachedValue = ""
    var primaryUrl = ""
    private var backupUrl = ""
    var deviceIp = ""

    /**
     * Starts as Loading. loadServers sets it to Loading again on each call and then to Success
     * with the stored list, or to Error when that list is empty.
     */
    val serversState = MutableStateFlow<OperationResult<List<ServerModel>>>(
        OperationResult.Loading()
    )
    /**
     * Held for the whole of loadServers, so a second call waits until the first has fetched, saved
     * and published.
     */
    private val mutex = Mutex()
    val semaphore = Semaphore(6)

    /**
     * Replaced with the excludedProtocols of each server response that fetchFromUrl parses
     * successfully. It keeps the last such value even if a later source fails.
     */
    var cachedServers: List<ExcludedProtocol> = ArrayList()
    /**
     * Set by detectCountry. It holds a country code when one is found, otherwise the country name
     * from locationRepository, or null.
     */
    var countryCode: String? = null
    /**
     * Copies each model into a ServerEntity positionally, so the argument order must match the
     * entity constructor exactly.
     */
    private suspend fun saveServers(list: List<ServerModel>) {
        val entities = list.map {
            ServerEntity(
                it.id, it.countryName, it.cityName, it.flag, it.timeZone, it.lat, it.lng, it.ipaddress,
                it.protocol, it.serverContent, it.amneziaContent, it.type, it.username, it.password,
                it.serverType, it.ping, it.domain, it.port, it.encryptionMethod, it.excludedProtocols,
                it.shadowsocksCountries, it.ikev2Countries, it.totalUsers, it.allowedUsers, it.remoteId,
                it.serverSpeed, it.cpuUsage
            )
        }
        // The fetched rows are written first. removeStaleServers then compares the whole table
        // against them.
        serversDBRepo.dao.replaceAll(entities)
        removeStaleServers(entities)
    }
    @Throws(IOException::class)
    suspend fun decodeIpAddresses(
        servers: List<ServerModel>,
        indexValue: Int,
        dot1: String,
        indexRange: Int,
        dot2: String
    ): List<ServerModel> {
        // Rebuilds every server with only the address changed. Null user counts become 0, and a
        // null remoteId becomes an empty string.
        val updated = servers.map { s ->
            // The last octet of each address is shifted by indexValue
            var newIp = ""
            try {
                val prefix = s.ipaddress.substring(0, s.ipaddress.lastIndexOf("."))
                val suffix = s.ipaddress.substring(s.ipaddress.lastIndexOf(".") + 1).toInt() + indexValue
                newIp = "$prefix.$suffix"
            } catch (_: Exception) {}

            ServerModel(
                id = s.id,
                countryName = s.countryName,
                cityName = s.cityName,
                flag = s.flag,
                timeZone = s.timeZone,
                lat = s.lat,
                lng = s.lng,
                ipaddress = newIp,
                protocol = s.protocol,
                serverContent = s.serverContent,
                amneziaContent = s.amneziaContent,
                type = s.type,
                username = s.username,
                password = s.password,
                serverType = s.serverType,
                ping = s.ping,
                domain = s.domain,
                port = s.port,
                encryptionMethod = s.encryptionMethod,
                excludedProtocols = s.excludedProtocols,
                shadowsocksCountries = s.shadowsocksCountries,
                ikev2Countries = s.ikev2Countries,
                totalUsers = s.totalUsers ?: 0,
                allowedUsers = s.allowedUsers ?: 0,
                remoteId = s.remoteId ?: "",
                cpuUsage = s.cpuUsage,
                serverSpeed = s.serverSpeed
            )
        }

        // The key is derived once from the three response values and shared by every server in the
        // list.
        val key = cypherRepository.decodeText(dot2, indexRange, dot1)
        val jobs = ArrayList<Job>()
        for (server in updated) {
            // withContext returns only after the job launched inside it has finished. Each server
            // is therefore processed before the next one starts, and joinAll finds every job
            // already complete.
            jobs.add(withContext(Dispatchers.IO) { launch { decodeServer(server, key) } })
        }
        jobs.joinAll()
        // The returned list is the one with shifted addresses built above.
        return updated
    }
    fun toServerModels(
        providers: List<Servers>,
        shadowsocksCountries: List<String>,
        ikev2Countries: List<String>
    ): List<ServerModel> {

        // Protocols whose AppState flag is off are dropped, for example "wireguard" when
        // wireguardFlag is false.
        val excluded = buildSet {
            if (!AppState.ikev2Flag) add("ikev2")
            if (!AppState.wireguardFlag) add("wireguard")
            if (!AppState.amneziaFlag) add("amnezia")
        }

        // Below API 28 (Android P), only shadowsocks and ikev2 servers are kept. Even then, ikev2
        // is still removed if its flag is off.
        val isSdkHigh = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        val fallback = setOf("shadowsocks", "ikev2")

        // One model per city across all providers. Cities with a null protocol are skipped, and
        // the protocol is lowercased only for these checks; the model stores it as received.
        return providers.flatMap { provider ->
            provider.city.mapNotNull { city ->
                val proto = city.protocol
                    ?.lowercase(Locale.ROOT)
                    ?: return@mapNotNull null

                if (proto in excluded) return@mapNotNull null
                if (!isSdkHigh && proto !in fallback) return@mapNotNull null

                // Missing strings become empty, a missing id becomes -1, and missing counts or
                // load values become 0. Both country lists from the response are attached to every
                // model.
                ServerModel(
                    id = city.id ?: -1,
                    countryName = provider.cname.orEmpty(),
                    cityName = city.cityName.orEmpty(),
                    flag = city.flag.orEmpty(),
                    timeZone = city.timeZone.orEmpty(),
                    lat = city.lat.orEmpty(),
                    lng = city.lng.orEmpty(),
                    ipaddress = city.ipaddress.orEmpty(),
                    protocol = city.protocol.orEmpty(),
                    serverContent = city.serverContent.orEmpty(),
                    amneziaContent = city.amneziaContent.orEmpty(),
                    type = city.type.orEmpty(),
                    username = city.username.orEmpty(),
                    password = city.password.orEmpty(),
                    serverType = city.serverType.orEmpty(),
                    ping = city.ping,
                    domain = city.domain.orEmpty(),
                    port = city.port.orEmpty(),
                    encryptionMethod = city.encryption.orEmpty(),
                    totalUsers = city.totalUsers ?: 0,
                    allowedUsers = city.allowedUsers ?: 0,
                    remoteId = city.remoteId.orEmpty(),
                    cpuUsage = city.cpuUsage ?: 0.0,
                    serverSpeed = city.serverSpeed ?: 0.0,
                ).copy(shadowsocksCountries = shadowsocksCountries, ikev2Countries = ikev2Countries)
            }
        }
    }
    /**
     * Tries a country code from locationRepository, then from the mobile network. Only if both are
     * null does it fall back to a country name. Any exception ends the method silently, possibly
     * after countryCode or some preferences have already been written.
     */
    private suspend fun detectCountry() {
        try {
            val code = withContext(Dispatchers.IO) { locationRepository.getCountryCode() }
            countryCode = code ?: getNetworkCountry()
            val resolved = countryCode

            if (resolved != null) {
                val russianEditor = AppPreferences.prefs!!.edit()
                // The code is compared ignoring case, so "RU" and "ru" both set isRussian.
                // isFromIran is true for any code that starts with "ir".
                russianEditor.putBoolean("isRussian", resolved.equals("ru", true))
                russianEditor.apply()
                val iranEditor = AppPreferences.prefs!!.edit()
                iranEditor.putBoolean("isFromIran", resolved.startsWith("ir", true))
                iranEditor.apply()
                val current = countryCode
                // Event code and name are rewritten only when they differ from what
                // AppPreferences.countryCodeForEvent() returns.
                if (current != null && AppPreferences.countryCodeForEvent() != current) {
                    val codeEditor = AppPreferences.prefs!!.edit()
                    codeEditor.putString("country_code_for_event", current)
                    codeEditor.apply()
                    codeEditor.apply()
                    var cn: String? = countryCode
                    if (cn != null && cn.length > 0) {
                        // Turns the code into an English country name, for example "DE" into
                        // "Germany". An empty code is stored unchanged.
                        cn = Locale("", cn).getDisplayCountry(Locale.ENGLISH)
                    }
                    val nameEditor = AppPreferences.prefs!!.edit()
                    if (cn != null) {
                        nameEditor.putString("country_name_for_event", cn)
                        nameEditor.apply()
                    }
                    nameEditor.apply()
                }
                // With a code in hand, the name lookup below is skipped.
                return
            }

            // Reached only when neither source produced a code. From here on, countryCode holds a
            // country name.
            countryCode = withContext(Dispatchers.IO) { locationRepository.getCountryName() }
            val name = countryCode
            if (name != null) {
                val russianEditor = AppPreferences.prefs!!.edit()
                russianEditor.putBoolean("isRussian", name.equals("russia", true))
                russianEditor.apply()
                val iranEditor = AppPreferences.prefs!!.edit()
                iranEditor.putBoolean("isFromIran", name.startsWith("iran", true))
                iranEditor.apply()
                val nameEditor = AppPreferences.prefs!!.edit()
                nameEditor.putString("country_name_for_event", name)
                nameEditor.apply()
                nameEditor.apply()
                val codeEditor = AppPreferences.prefs!!.edit()
                // In this branch, the country name is stored under the code key as well, so later
                // "country_code_for_event" reads get a name.
                codeEditor.putString("country_code_for_event", name)
                codeEditor.apply()
                codeEditor.apply()
            }
        } catch (_: Exception) {}
    }
    /**
     * Tries the sources in a fixed order and returns the first non-empty list. Each attempt is
     * preceded and followed by analytics events. connect_source records the last source tried,
     * even when that source returned nothing. Any exception or UnsatisfiedLinkError is logged, and
     * whatever list was held at that point is returned.
     */
    private suspend fun fetchServersFromUrls(): List<ServerModel> {
        var servers: List<ServerModel> = ArrayList()
        try {
            // An empty field means not yet decoded; once set, the URL is reused for the life of
            // this instance. A remote config value takes precedence over the native one.
            if (primaryUrl.isEmpty()) {
                primaryUrl = if (AppState.primaryUrlV9AdId.isNotEmpty()) {
                    CipherCodecHelper.shiftAlphabet(AppState.primaryUrlV9AdId)
                } else {
                    CipherCodecHelper.shiftAlphabet(NativeLib.getPrimaryServersUrl())
                }
            }

            // ServerNameFormatter.format receives null when prefs is null and "" when no code has
            // been stored yet.
            val hitValue =
                "hit_url1_" + ServerNameFormatter.format(AppPreferences.prefs?.getString("country_code_for_event", ""))
            try {
                val bundle = Bundle()
                bundle.putString("details", hitValue)
                AnalyticsHelper.myFirebaseAnalytics.logEvent("hit_url1_country", bundle)
            } catch (_: Exception) {}

            servers = withContext(Dispatchers.IO) { fetchFromUrl(primaryUrl) }
            val url1Editor = AppPreferences.prefs!!.edit()
            url1Editor.putString("connect_source", "url1")
            url1Editor.apply()
            url1Editor.apply()
            // An empty list from fetchFromUrl covers both an empty response and any failure, since
            // that method catches every exception.
            if (servers.isEmpty()) {
                AnalyticsHelper.logEvent(
                    "url1_failed_country",
                    "url1_failed_" + ServerNameFormatter.format(AppPreferences.prefs?.getString("country_code_for_event", ""))
                )
                AnalyticsHelper.logEvent(
                    "hit_url2_country",
                    "hit_url2_" + ServerNameFormatter.format(AppPreferences.prefs?.getString("country_code_for_event", ""))
                )
                if (backupUrl.isEmpty()) {
                    backupUrl = if (AppState.backupUrlV9AdId.isNotEmpty())
                        CipherCodecHelper.shiftAlphabet(AppState.backupUrlV9AdId)
                    else CipherCodecHelper.shiftAlphabet(NativeLib.getBackupServersUrl())
                }
                servers = withContext(Dispatchers.IO) { fetchFromUrl(backupUrl) }
                val url2Editor = AppPreferences.prefs!!.edit()
                url2Editor.putString("connect_source", "url2")
                url2Editor.apply()
                url2Editor.apply()
            }
            if (servers.isNotEmpty()) return servers

            AnalyticsHelper.logEvent(
                "url2_failed_country",
                "url2_failed_" + ServerNameFormatter.format(AppPreferences.prefs?.getString("country_code_for_event", ""))
            )
            AnalyticsHelper.logEvent(
                "hit3",
                "hit3_" + ServerNameFormatter.format(AppPreferences.prefs?.getString("country_code_for_event", ""))
            )
            // Firestore is queried only when both URLs gave nothing.
            servers = withContext(Dispatchers.IO) { fetchFromFirestore() }
            val url3Editor = AppPreferences.prefs!!.edit()
            url3Editor.putString("connect_source", "url3")
            url3Editor.apply()
            url3Editor.apply()
            if (servers.isNotEmpty()) return servers

            val failedValue =
                "url3_failed_" + ServerNameFormatter.format(AppPreferences.prefs?.getString("country_code_for_event", ""))
            try {
                val bundle = Bundle()
                bundle.putString("details", failedValue)
                AnalyticsHelper.myFirebaseAnalytics.logEvent("url3_failed_country", bundle)
            } catch (_: Exception) {}
            return servers
        } catch (e: Exception) {
            val value = "hit_url_exception_" + e.message
            try {
                val bundle = Bundle()
                bundle.putString("details", value)
                AnalyticsHelper.myFirebaseAnalytics.logEvent("hit_url_exception", bundle)
            } catch (_: Exception) {}
        } catch (e: UnsatisfiedLinkError) {
            val value = "hit_url_exception_unsatisfied_" + e.message
            try {
                val bundle = Bundle()
                bundle.putString("details", value)
                AnalyticsHelper.myFirebaseAnalytics.logEvent("hit_url_exception", bundle)
            } catch (_: Exception) {}
        }
        return servers
    }
    /**
     * Stores the org field of the lookup response as USER_ISP. An unsuccessful response or an
     * exception stores "". A successful response with a missing body or org leaves the old value
     * in place.
     */
    suspend fun fetchIsp() {
        try {
            val resp = apiService.getLocation(LocationRepository.LOOKUP_PATH)

            val org = if (resp.isSuccessful) {
                resp.body()?.org
            } else ""

            val editor = AppPreferences.prefs!!.edit()
            if (org != null) {
                editor.putString("USER_ISP", org)
                editor.apply()
            }
            editor.apply()

        } catch (_: Exception) {
            val editor = AppPreferences.prefs!!.edit()
            editor.putString("USER_ISP", "")
            editor.apply()
            editor.apply()
        }
    }

    /**
     * Rebuilds models from every stored row. If isFromIran is set, only servers of type "free" are
     * kept before the free filter from selectServers.
     */
    private suspend fun loadServersFromDb(free: Boolean): List<ServerModel> {
        val cached = serversDBRepo.dao.getAll()

        var servers = cached.map {
            ServerModel(
                id = it.id,
                countryName = it.countryName,
                cityName = it.cityName,
                flag = it.flag,
                timeZone = it.timeZone,
                lat = it.lat,
                lng = it.lng,
                ipaddress = it.ipaddress,
                protocol = it.protocol,
                serverContent = it.serverContent,
                amneziaContent = it.amneziaContent,
                type = it.type,
                username = it.username,
                password = it.password,
                serverType = it.serverType,
                ping = it.ping,
                domain = it.domain,
                port = it.port,
                encryptionMethod = it.encryptionMethod,
                excludedProtocols = it.excludedProtocols,
                shadowsocksCountries = it.shadowsocksCountries,
                ikev2Countries = it.ikev2Countries,
                totalUsers = it.totalUsers,
                allowedUsers = it.allowedUsers,
                remoteId = it.remoteId,
                cpuUsage = it.cpuUsage,
                serverSpeed = it.serverSpeed,
            )
        }

        if (AppPreferences.prefs?.getBoolean("isFromIran", false) == true) {
            servers = servers.filter { it.type == "free" }
        }

        return withContext(Dispatchers.IO) { selectServers(free, servers) }
    }

    /**
     * Example: ping 120 ms, cpuUsage 50, allowedUsers 10, totalUsers 6 gives 4 free slots, so 120
     * * 0.5 * 0.25 = 15.0. Fewer than 1 free slot counts as 1. A cpuUsage of 0 (not reported) counts
     * as 100, and an address that does not answer scores 800.
     */
    suspend fun calculateScore(server: ServerModel): ServerModel {
        // Measured latency weighted by CPU load and by the number of free user slots
        val load: Double
        val slotFactor: Double
        try {
            // A reported cpuUsage of 50 gives a factor of 0.5. A reported 0 is treated as full
            // load, giving a factor of 1.0.
            load = (if (server.cpuUsage > 0) server.cpuUsage else 100.0) / 100.0
            val freeSlots = (server.allowedUsers ?: 0) - (server.totalUsers ?: 0)
            slotFactor = 1.0 / (if (freeSlots < 1) 1 else freeSlots)
        } catch (_: Exception) {
            return server.copy(ping = 800.0)
        }

        val latency = try {
            withContext(Dispatchers.IO) { measurePing(server.ipaddress) }.toLong().toDouble()
        } catch (_: Exception) {
            return server.copy(ping = 800.0)
        }

        return try {
            val rounded =
                String.format(Locale.US, "%.3f", latency * load * slotFactor).toDouble()
            server.copy(ping = rounded)
        } catch (_: Exception) {
            server.copy(ping = 800.0)
        }
    }
    /**
     * Adds item only if its serverKey is new to set, so the first server with a given key wins and
     * later duplicates and nulls are ignored. set and dest must be used together across calls.
     */
    fun addUniqueServer(set: LinkedHashSet<String>, dest: ArrayList<ServerModel>, item: ServerModel?) {
        if (item != null && set.add(serverKey(item))) {
            dest.add(item)
        }
    }

    /**
     * Premium users get the first server. Others get the first free server, or the first server if
     * none is free. An empty list throws NoSuchElementException from first().
     */
    fun pickServer(servers: List<ServerModel>): ServerModel {
        // Requires AppPreferences.prefs to be non-null, otherwise !! throws.
        val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
        return if (isPremium) {
            servers.first()
        } else {
            servers.firstOrNull { it.type == "free" } ?: servers.first()
        }
    }
    /**
     * Combines the id with the lowercased city and protocol, for example id 7, "Paris", "IKEv2"
     * gives "7_paris_ikev2". Servers differing only in letter case therefore share a key.
     */
    fun serverKey(server: ServerModel): String {
        return "${server.id}_${server.cityName.lowercase(Locale.ROOT)}_${
            server.protocol.lowercase(
                Locale.ROOT
            )
        }"
    }
    /**
     * Deletes by id every stored row that is not equal (==) to one of the rows just written.
     */
    private suspend fun removeStaleServers(fresh: List<ServerEntity>) {
        val existing = serversDBRepo.dao.getAll()

        existing.forEach { entity ->
            if (fresh.none { it == entity }) {
                serversDBRepo.dao.deleteById(entity.id)
            }
        }
    }
    /**
     * Takes the shifted NativeLib.getApiKey() string and inserts one random symbol at each offset
     * in insertIndices. Each offset is counted in the original string, since already inserted
     * symbols are added to it. Offsets past the current end are skipped, and eight random symbols
     * are appended. For example, a 20-character string gets inserts at 2, 7, 13 and 21; the last
     * offset, 28, is skipped, giving 20 + 4 + 8 = 32 characters.
     */
    fun obfuscateKey(): String {
        val symbols = "@#$%^&*()-_=+[]{}|;:,.<>?/~`"
        val insertIndices = listOf(2, 6, 11, 18, 24)
        val sb = StringBuilder(CipherCodecHelper.shiftAlphabet(NativeLib.getApiKey()))
        var inserted = 0
        for (i in insertIndices) {
            val p = i + inserted
            if (p <= sb.length) {
                sb.insert(p, symbols.random())
                inserted++
            }
        }
        repeat(8) { sb.append(symbols.random()) }
        return sb.toString()
    }
    /**
     * Five characters drawn independently from chars, so repeats are possible.
     */
    private fun randomString(chars: CharRange): String {
        return (1..5).map { chars.random() }.joinToString("")
    }
    /**
     * Returns the upper-cased network country code, or null when the telephony service fails or
     * reports nothing. Only a found code triggers the success event.
     */
    private fun getNetworkCountry(): String? {
        val ensiti = try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.networkCountryIso?.takeIf { it.isNotBlank() }?.uppercase()
        } catch (e: Exception) {
            return null
        }
        // takeIf already turns a blank value into null, so this early return passes back null.
        if (ensiti == null || ensiti.isBlank()) return ensiti
        try {
            val bundle = Bundle()
            bundle.putString("country_by_network_success", "country_by_network_success")
            AnalyticsHelper.myFirebaseAnalytics.logEvent("country_by_network_success", bundle)
        } catch (_: Exception) {}
        return ensiti
    }

    /**
     * Fetches the servers when online (primary URL, backup URL, then Firestore) and stores them,
     * then publishes the stored list to serversState; offline, only the stored list. One load runs
     * at a time.
     */
    suspend fun loadServers(fetchOnline: Boolean): List<ServerModel> = mutex.withLock {
        // Listeners see Loading for the whole run, including country detection and any network
        // fetch.
        serversState.value = OperationResult.Loading()
        detectCountry()
        if (fetchOnline) {
            val fetched = fetchServersFromUrls()
            // A failed or empty fetch leaves the stored list untouched, so an offline-like failure
            // still publishes the last saved servers.
            if (fetched.isNotEmpty()) saveServers(fetched)
        }
        // false asks for all stored servers, though the Iran filter in loadServersFromDb can still
        // narrow them to free ones.
        val servers = loadServersFromDb(false)
        serversState.value =
            if (servers.isEmpty()) OperationResult.Error("No servers") else OperationResult.Success(servers)
        servers
    }

    /**
     * The server list's rows (the fastest group, then every country) and the category servers.
     * With calculate, the servers are scored by ping and load first.
     */
    suspend fun groupServers(calculate: Boolean, serverIds: ArrayList<String> = ArrayList()) =
        ServerFilterCoroutine(this, calculate, serverIds).execute()

    /** Reads one server list URL; any failure gives an empty list. */
    private suspend fun fetchFromUrl(url: String): List<ServerModel> = try {
        // A null body or a null servers field gives an empty list, the same result as an
        // exception.
        val core = apiService.getServers(url).body()
        val providers = core?.servers
        if (core == null || providers == null) ArrayList() else {
            cachedServers = core.excludedProtocols
            // The numeric fields default to 0 when missing. The string fields go through a
            // template, so a null there becomes the text "null".
            decodeIpAddresses(
                toServerModels(providers, core.shadowsocksCountries, core.ikev2Countries),
                core.activeServers ?: 0, "${core.tcpMode}", core.serverLoadFactor ?: 0,
                "${core.defaultServerReference}"
            )
        }
    } catch (_: Exception) {
        ArrayList()
    }

    private suspend fun fetchFromFirestore() = ServerFetchCoroutine(this).execute()

    private suspend fun decodeServer(server: ServerModel, key: String) = server.decryptFields(this, key)

    /** With free, only the free servers. */
    private fun selectServers(free: Boolean, servers: List<ServerModel>) =
        if (free) servers.filter { it.type == "free" } else servers

    /** Milliseconds until the address answers; throws when it does not within a second. */
    private fun measurePing(ip: String): Long {
        val start = System.nanoTime()
        // getByName may resolve a host name before the probe, and that lookup time is counted.
        // isReachable waits up to 1000 ms.
        if (ip.isBlank() || !InetAddress.getByName(ip).isReachable(1000)) throw IOException(ip)
        // Nanoseconds to whole milliseconds, for example 45,600,000 ns gives 45.
        return (System.nanoTime() - start) / 1_000_000
    }
}
