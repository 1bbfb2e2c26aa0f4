/*
 * Starts, stops and reports a VPN connection over OpenVPN, Shadowsocks, IKEv2, WireGuard or
 * AmneziaWG, and builds and parses WireGuard-style configuration text. startVpn asks for the
 * notification and VpnService permissions and then hands control to the subclass through
 * onVpnPrepared. connect picks a backend from the protocol of the selected server, and
 * stopVpnService stops the backend for that protocol. Both methods read the selected server from
 * AppPreferences on every call, so changing the server between connect and stop changes which
 * backend is stopped. generateKeysIfMissing stores a key pair that buildWireGuardConfig and
 * buildAmneziaConfig read back into .conf text, and parseWireGuardConfig turns such text into a
 * ParsedConfig. updateConnectionStatus and startVpn cast this to VpnActivityController, so every
 * subclass must be one.
 */
package app.vpn.connection

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import app.vpn.builder.ConfigBuilder
import com.bumptech.glide.AppPreferences
import app.vpn.common.VpnState
import app.vpn.config.AddressParser
import app.vpn.config.ConfigImpl
import app.vpn.config.ConfigLineParser
import app.vpn.config.ConfigParseException
import app.vpn.config.ErrorSupplier
import app.vpn.config.ParsedConfig
import app.vpn.config.SubnetEntry
import app.vpn.crypto.KeyFormatException
import com.github.shadowsocks.database.Profile
import app.vpn.errors.VpnConfigException
import app.vpn.openvpn.OpenVpnBridge
import app.vpn.openvpn.StatsListener
import app.vpn.openvpn.StatusListener
import app.vpn.sections.SectionList
import com.bumptech.glide.RetryState
import app.state.AppState
import com.github.shadowsocks.Core
import app.json.JsonFactory
import com.squareup.moshi.Moshi
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.Stats
import com.valtavo.proxy.unblock.privatevpn.fastvpn.shared.model.AmneziaContentObject
import de.blinkt.openvpn.core.OpenVPNService
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.util.Calendar
import java.util.Locale
import java.util.Optional
import ma.n_2 as KeyPair
import mb.b_2 as PrivateKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.logic.CharonVpnService

/**
 * Base controller that starts and stops the VPN connection, reports its state and traffic,
 * and builds and parses the WireGuard / AmneziaWG configurations.
 */
abstract class VpnConnectionController(val context: AppCompatActivity) :
    StatusListener, StatsListener {

    var tunnel: TunnelStateHolder? = null
    val mutex: Mutex = Mutex()
    val receiver = ConnectionStateReceiver(this)

    /** Override hooks called by [VpnConnectionController] during decision-making. */
    abstract fun onVpnPrepared()
    /**
     * Called with ERROR by connect when the protocol is unknown, and with Retrying by
     * handleConnectFailure.
     */
    abstract fun onConnectionStatus(status: ConnectionStatus)
    /**
     * Receives two strings already formatted by onTrafficStats, not raw counts.
     */
    abstract fun onStats(stats: Stats)
    /**
     * Called only with the non-null intent that VpnService.prepare returns while the user has not
     * yet accepted the system VPN consent.
     */
    abstract fun requestVpnPermission(intent: android.content.Intent)

    /** Formats the byte counters and forwards them to [onStats]. */
    final override fun onTrafficStats(packetIn: Long, packetOut: Long, packetsReceived: Long, received: Long) {
        // Only packetsReceived and received are formatted here; packetIn and packetOut do not
        // reach onStats. Each count is formatted with the activity's resources.
        val packetsReceivedText = OpenVPNService.humanReadableByteCount(packetsReceived, true, context.resources)
        val receivedText = OpenVPNService.humanReadableByteCount(received, true, context.resources)
        // The received text is passed first and the packetsReceived text second, so this order
        // must match the Stats constructor.
        onStats(Stats(receivedText, packetsReceivedText))
    }

    fun updateConnectionStatus() {
        // Throws ClassCastException if the subclass is not a VpnActivityController.
        val controller = this as VpnActivityController
        when {
            // Connected is checked before connecting, so CONNECTED wins when VpnState reports
            // both.
            VpnState.isConnected() -> controller.viewModel.connectionStatusState.value = ConnectionStatus.CONNECTED
            VpnState.isConnecting() -> controller.viewModel.connectionStatusState.value = ConnectionStatus.CONNECTING
            // Reached only when neither of the earlier branches matched, which gives DISCONNECTED.
            !VpnState.isConnected() -> controller.viewModel.connectionStatusState.value = ConnectionStatus.DISCONNECTED
        }
    }

    /**
     * Stops the VPN while it is connecting; otherwise asks for the notification permission
     * when needed, or prepares the VPN service.
     */
    fun startVpn() {
        // A call made while the tunnel is connecting cancels it instead of starting a new one, so
        // the same entry point acts as a toggle.
        if (VpnState.isConnecting()) {
            stopVpnService()
        } else if (!VpnState.isConnecting()) {
            val activity = context

            // Android 13+ notification permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The notification permission is checked only on API 33 and above; older devices
                // go straight to the VpnService.prepare block below.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        "android.permission.POST_NOTIFICATIONS"
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The user is prompted only when AppState shows no earlier prompt and
                    // RetryState allows one. Otherwise the code goes on to prepare the VPN even
                    // though notifications stay denied.
                    if (!AppState.notificationPromptShown && RetryState.canAskNotificationPermission()) {
                        val nowMs = System.currentTimeMillis()
                        // update last notification time
                        val notificationEditor = AppPreferences.prefs!!.edit()
                        // Records the time of this prompt under last_notification_time.
                        notificationEditor.putLong("last_notification_time", nowMs)
                        notificationEditor.apply()
                        notificationEditor.apply()

                        val controller = this as VpnActivityController
                        // The flag is set before the launcher runs, so code that handles the
                        // permission result can tell that the request came from here.
                        AppState.notificationPermissionRequested = true
                        controller.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        // Returning here means VPN preparation is not reached on this path while
                        // the permission dialog is showing.
                        return
                    }
                    // Prepares the VPN even though the notification permission is denied. Any
                    // exception from prepare ends startVpn with no callback and no status change.
                    try {
                        // VpnService.prepare returns an Intent when user consent is still needed
                        // and null when the app is already the approved VPN.
                        val vpnPrepareIntent = VpnService.prepare(activity)
                        if (vpnPrepareIntent != null) {
                            requestVpnPermission(vpnPrepareIntent)
                            return
                        }
                        onVpnPrepared()
                        return
                    } catch (e: Exception) {
                        return
                    }
                }
            }
            // Used below API 33, or when the notification permission is already granted.
            // Exceptions are ignored, so a failure here leaves the status unchanged.
            try {
                val vpnPrepareIntent = VpnService.prepare(activity)
                if (vpnPrepareIntent != null) {
                    requestVpnPermission(vpnPrepareIntent)
                } else {
                    onVpnPrepared()
                }
            } catch (e: Exception) {
                // ignored
            }
        }
    }

    /** Stops whichever VPN service is currently configured. */
    fun stopVpnService() {
        // The protocol is read at stop time from the currently selected server, not from the
        // server that was connected.
        val config = AppPreferences.selectedServer()
        when (config.protocol) {
            "openvpn" -> {
                try {
                    // Any failure while disconnecting OpenVPN is ignored.
                    OpenVpnBridge.disconnect()
                } catch (e: Exception) {
                    // ignore
                }
            }
            "shadowsocks" -> {
                Core.stopService()
            }
            "ikev2" -> {
                val activity = context
                // IKEv2 is stopped by sending the DISCONNECT action to CharonVpnService as a
                // foreground service start.
                activity.startForegroundService(Intent(activity, CharonVpnService::class.java).setAction("org.strongswan.android.CharonVpnService.DISCONNECT"))
            }
            "wireguard" -> {
                // The !! throws if the application's weak reference has already been cleared.
                val app = ApplicationClass.weakSelf.get()!!
                // The WireGuard disconnect runs on the IO dispatcher in the application's scope,
                // so it is not cancelled together with this controller.
                app.coroutineScope.launch(Dispatchers.IO,
                    block = DisconnectVpnContinuation(this))
            }
            "amnezia" -> {
                val app = ApplicationClass.weakSelf.get()!!
                // AmneziaWG is stopped by the same continuation as WireGuard.
                app.coroutineScope.launch(Dispatchers.IO,
                    block = DisconnectVpnContinuation(this))
            }
        }
    }

    /**
     * Connects to the selected server with its protocol. WireGuard and AmneziaWG need the device
     * address that onVpnPrepared asks the backend for: without [ipAddress] they start there.
     */
    suspend fun connect(ipAddress: String) {
        // The server is read once here, so every branch below uses a single snapshot of the
        // selection.
        val server = AppPreferences.selectedServer()
        when (server.protocol) {
            "wireguard", "amnezia" ->
                if (ipAddress.isEmpty()) withContext(Dispatchers.Main) { onVpnPrepared() }
                else coroutineScope { ConnectTunnelCoroutine(this@VpnConnectionController, server.protocol == "amnezia", ipAddress).invoke(this) }
            "openvpn" -> OpenVpnBridge.connect(context, server.serverContent, server.username, server.password)
            "ikev2" -> CharonVpnService.connect(context, VpnProfile(server.domain.ifEmpty { server.ipaddress }, server.username, server.password, server.remoteId))
            "shadowsocks" -> Core.startService(Profile(server.ipaddress, server.port.toIntOrNull() ?: 0, server.password, server.encryptionMethod))
            else -> onConnectionStatus(ConnectionStatus.ERROR)
        }
    }

    /** A WireGuard or AmneziaWG tunnel with device address [ipAddress] did not come up: another server is tried. */
    fun handleConnectFailure(ipAddress: String) {
        // Reports Retrying through onConnectionStatus.
        onConnectionStatus(ConnectionStatus.Retrying)
    }

    companion object {
        /** Returns true if today's date is later than the date of [timestamp]. */
        @JvmStatic
        fun isDifferentDay(timestamp: Long): Boolean {
            // Both calendars are cut back to local midnight, so the comparison is by calendar day,
            // not by elapsed time.
            val todayMs = System.currentTimeMillis()
            val todayCal = Calendar.getInstance().apply {
                timeInMillis = todayMs
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val tsCal = Calendar.getInstance().apply {
                timeInMillis = timestamp
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // For example, a timestamp at 23:59 yesterday checked at 00:01 today returns true. A
            // timestamp from earlier today returns false. A timestamp on a later day also returns
            // false, because only "after" is tested.
            return todayCal.after(tsCal)
        }
    }

    /** Generates and stores a new WireGuard key pair when the given private key is empty or "(none)". */
    fun generateKeysIfMissing(privateKeyB64: String) {
        // "(none)" is matched without regard to case, so "(NONE)" also triggers key generation.
        // Any other non-empty value leaves the stored keys untouched.
        if (privateKeyB64.isEmpty() || privateKeyB64.equals("(none)", ignoreCase = true)) {
            // A new private key string is taken from KeyPair(1) and saved under WG_PRIVATE_KEY.
            val privateKey = (KeyPair(1).c as PrivateKey).d()
            val privateKeyEditor = AppPreferences.prefs!!.edit()
            privateKeyEditor.putString("WG_PRIVATE_KEY", privateKey)
            privateKeyEditor.apply()

            // The public key is computed from the private key string that was just stored, not
            // from the first KeyPair object, so the two stored values come from the same key
            // string.
            val publicKey = (KeyPair(PrivateKey.c(privateKey)).d as PrivateKey).d()
            val publicKeyEditor = AppPreferences.prefs!!.edit()
            publicKeyEditor.putString("WG_PUBLIC_KEY", publicKey)
            publicKeyEditor.apply()
        }
    }

    /** Builds a formatted WireGuard .conf string. */
    fun buildWireGuardConfig(deviceIp: String): String {
        // This is an empty string when no key is stored. generateKeysIfMissing has to run first to
        // get a non-empty PrivateKey line.
        val rawPrivateKey = AppPreferences.prefs?.getString("WG_PRIVATE_KEY", "") ?: ""
        // For WireGuard servers, serverContent holds the peer public key.
        val serverPublicKey = AppPreferences.selectedServer().serverContent
        val endpointHost = AppPreferences.selectedServer().ipaddress
        val endpointPort = AppPreferences.selectedServer().port

        // trimIndent removes the common eight-space indent. The ExcludedApplications line is
        // written only when disabledApps is non-empty; for example, ["a.b", "c.d"] gives
        // "ExcludedApplications = a.b, c.d", and an empty list leaves a blank line. The address is
        // a single /32 host, and all IPv4 traffic is routed through the peer.
        return """
        [Interface]
        PrivateKey = $rawPrivateKey
        Address = $deviceIp/32
        DNS = 1.1.1.1
        ${AppPreferences.disabledApps().orEmpty().joinToString(", ").let { if (it.isEmpty()) "" else "ExcludedApplications = $it" }}
       

        [Peer]
        PublicKey = $serverPublicKey
        AllowedIPs = 0.0.0.0/0
        Endpoint = $endpointHost:$endpointPort
        PersistentKeepalive = 25
    """.trimIndent()
    }

    /** Builds a formatted AmneziaWG .conf string with obfuscation parameters. */
    fun buildAmneziaConfig(deviceIp: String): String {
        // The !! throws if amneziaContent parses to JSON null, and malformed JSON makes the Moshi
        // adapter throw.
        val params = Moshi.Builder().add(JsonFactory(6)).build()
            .adapter(AmneziaContentObject::class.java)
            .fromJson(AppPreferences.selectedServer().amneziaContent)!!
        val rawPrivateKey = AppPreferences.prefs?.getString("WG_PRIVATE_KEY", "") ?: ""
        val serverPublicKey = AppPreferences.selectedServer().serverContent
        val endpointHost = AppPreferences.selectedServer().ipaddress
        val endpointPort = AppPreferences.selectedServer().port

        // Only Jc, Jmin, Jmax, S1, S2 and H1 to H4 are written here. The parser below also accepts
        // S3, S4 and I1 to I5.
        return """
        [Interface]
        PrivateKey = $rawPrivateKey
        Address = $deviceIp/32
        DNS = 1.1.1.1
        ${AppPreferences.disabledApps().orEmpty().joinToString(", ").let { if (it.isEmpty()) "" else "ExcludedApplications = $it" }}
        Jc = ${params.jc}
        Jmin = ${params.jmin}
        Jmax = ${params.jmax}
        S1 = ${params.s1}
        S2 = ${params.s2}
        H1 = ${params.h1}
        H2 = ${params.h2}
        H3 = ${params.h3}
        H4 = ${params.h4}
        

        [Peer]
        PublicKey = $serverPublicKey
        AllowedIPs = 0.0.0.0/0
        Endpoint = $endpointHost:$endpointPort
        PersistentKeepalive = 25
    """.trimIndent()
    }

    /**
     * Parses a WireGuard .conf text into a ParsedConfig object.
     * Throws VpnConfigException on malformed input.
     */
    fun parseWireGuardConfig(configText: String): ParsedConfig {
        val bytes = configText.toByteArray(Charsets.UTF_8)
        val reader = BufferedReader(InputStreamReader(ByteArrayInputStream(bytes)))

        // Manually parse sections
        val sectionsBuilder = SectionList(27)
        // Lines from every [Interface] header are collected into this one list, so repeated
        // Interface sections merge.
        val interfaceLines = ArrayList<String>()
        // Holds the lines of the current [Peer] only; it is handed to sectionsBuilder and then
        // cleared at each new header.
        val currentSectionLines = ArrayList<String>()
        var isParsingPeer = false
        var isParsingInterface = false
        var hasInterfaceSection = false

        reader.useLines { lines ->
            for (rawLine in lines) {
                // A '#' anywhere ends the line, so a value that contains '#' is cut at that point.
                val commentIndex = rawLine.indexOf('#')
                val line = (if (commentIndex == -1) rawLine else rawLine.substring(0, commentIndex)).trim { it <= ' ' }
                // Blank and comment-only lines are skipped before any state changes.
                if (line.isEmpty()) continue

                if (line.startsWith("[")) {
                    // The previous peer's lines are flushed whenever a new header starts, so each
                    // [Peer] becomes its own section.
                    if (isParsingPeer) {
                        sectionsBuilder.addSection(currentSectionLines)
                        currentSectionLines.clear()
                    }
                    when {
                        "[Interface]".equals(line, ignoreCase = true) -> {
                            isParsingInterface = true
                            isParsingPeer = false
                            hasInterfaceSection = true
                        }
                        "[Peer]".equals(line, ignoreCase = true) -> {
                            isParsingInterface = false
                            isParsingPeer = true
                        }
                        else -> throw VpnConfigException(null)
                    }
                } else if (isParsingInterface) {
                    interfaceLines.add(line)
                } else if (isParsingPeer) {
                    currentSectionLines.add(line)
                } else {
                    // A key line that appears before any header is rejected.
                    throw VpnConfigException(null)
                }
            }
            // The last peer has no following header to flush it, so it is flushed here after the
            // loop.
            if (isParsingPeer) sectionsBuilder.addSection(currentSectionLines)
        }

        // Even an empty [Interface] passes this check; it then fails later at the private key
        // check.
        if (!hasInterfaceSection) throw VpnConfigException(null)

        // Build Interface section
        val interfaceBuilder = ConfigBuilder()
        // The builder's collections are cast to LinkedHashSet, so duplicates are dropped and
        // insertion order is kept.
        val excludedApps = interfaceBuilder.excludedApplications as LinkedHashSet<Any?>
        val includedApps = interfaceBuilder.includedApplications as LinkedHashSet<Any?>

        for (interfaceLine in interfaceLines) {
            // A line that does not parse as a key and value throws through ErrorSupplier(0).
            val parsed = ConfigLineParser.parse(interfaceLine).orElseThrow(ErrorSupplier(0))
            // The ENGLISH locale keeps the matching stable. Under a Turkish locale, "PRIVATEKEY"
            // would otherwise lowercase with a dotless i and fail to match.
            val key = parsed.name.lowercase(Locale.ENGLISH)
            val value = parsed.value
            when (key) {
                "privatekey" -> {
                    try {
                        interfaceBuilder.privateKey = KeyPair(PrivateKey.c(value))
                    } catch (e: KeyFormatException) {
                        throw VpnConfigException(e)
                    }
                }
                "address" -> {
                    try {
                        // A single Address line may list several subnets separated by
                        // listSeparator. Any subnet that does not parse fails the whole config.
                        for (rawAddr in ConfigLineParser.listSeparator.split(value)) {
                            val address = SubnetEntry.parse(rawAddr)
                            (interfaceBuilder.addresses as LinkedHashSet<Any?>).add(address)
                        }
                    } catch (e: ConfigParseException) {
                        throw VpnConfigException(e)
                    }
                }
                "dns" -> {
                    try {
                        for (rawAddr in ConfigLineParser.listSeparator.split(value)) {
                            try {
                                val address = AddressParser.parse(rawAddr)
                                (interfaceBuilder.dnsServers as LinkedHashSet<Any?>).add(address)
                            } catch (ce: ConfigParseException) {
                                // An entry is kept as a hostname only when it failed as an
                                // InetAddress and matches hostnamePattern; every other failure is
                                // rethrown.
                                if (ce.type == InetAddress::class.java && AddressParser.hostnamePattern.matcher(rawAddr).matches()) {
                                    (interfaceBuilder.dnsHostnames as LinkedHashSet<Any?>).add(rawAddr)
                                } else throw ce
                            }
                        }
                    } catch (e: ConfigParseException) {
                        throw VpnConfigException(e)
                    }
                }
                "mtu" -> {
                    try {
                        val mtu = value.toInt()
                        if (mtu < 0) throw VpnConfigException(null)
                        // "1420" gives Optional.of(1420), "0" gives empty (unset), "-1" throws
                        // VpnConfigException, and "abc" fails in toInt and is wrapped.
                        interfaceBuilder.mtu = if (mtu > 0) Optional.of(mtu) else Optional.empty()
                    } catch (e: NumberFormatException) {
                        throw VpnConfigException(e)
                    }
                }
                "jc" -> {
                    try {
                        val v = value.toInt(); if (v < 0) throw VpnConfigException(null)
                        interfaceBuilder.jc = if (v > 0) Optional.of(v) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "jmin" -> {
                    try {
                        val v = value.toInt(); if (v < 0) throw VpnConfigException(null)
                        interfaceBuilder.jmin = if (v > 0) Optional.of(v) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "jmax" -> {
                    try {
                        val v = value.toInt(); if (v < 0) throw VpnConfigException(null)
                        interfaceBuilder.jmax = if (v > 0) Optional.of(v) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "s1" -> {
                    try {
                        val v = value.toInt(); if (v < 0) throw VpnConfigException(null)
                        interfaceBuilder.s1 = if (v > 0) Optional.of(v) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "s2" -> {
                    try {
                        val v = value.toInt(); if (v < 0) throw VpnConfigException(null)
                        interfaceBuilder.s2 = if (v > 0) Optional.of(v) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "s3" -> {
                    try {
                        val v = value.toInt(); if (v < 0) throw VpnConfigException(null)
                        interfaceBuilder.s3 = if (v > 0) Optional.of(v) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "s4" -> {
                    try {
                        val v = value.toInt(); if (v < 0) throw VpnConfigException(null)
                        interfaceBuilder.s4 = if (v > 0) Optional.of(v) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "h1" -> interfaceBuilder.h1 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "h2" -> interfaceBuilder.h2 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "h3" -> interfaceBuilder.h3 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "h4" -> interfaceBuilder.h4 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "i1" -> interfaceBuilder.i1 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "i2" -> interfaceBuilder.i2 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "i3" -> interfaceBuilder.i3 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "i4" -> interfaceBuilder.i4 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "i5" -> interfaceBuilder.i5 = if (value == null || value.trim { it <= ' ' }.isEmpty()) Optional.empty() else Optional.of(value.trim { it <= ' ' })
                "listenport" -> {
                    try {
                        // The port must be in 0..65535, with 0 meaning unset. For example, 70000
                        // is rejected.
                        val port = value.toInt(); if (port !in 0..65535) throw VpnConfigException(null)
                        interfaceBuilder.listenPort = if (port > 0) Optional.of(port) else Optional.empty()
                    } catch (e: NumberFormatException) { throw VpnConfigException(e) }
                }
                "includedapplications" -> { for (pkg in ConfigLineParser.listSeparator.split(value)) includedApps.add(pkg) }
                "excludedapplications" -> { for (pkg in ConfigLineParser.listSeparator.split(value)) excludedApps.add(pkg) }
                else -> throw VpnConfigException(null)
            }
        }
        // The private key is the only required Interface field.
        if (interfaceBuilder.privateKey == null) throw VpnConfigException(null)
        // An Interface may list included applications or excluded applications, but not both.
        if (!includedApps.isEmpty() && !excludedApps.isEmpty()) throw VpnConfigException(null)

        // The finished interface is attached to the same SectionList that holds the peers, and
        // ParsedConfig wraps both.
        sectionsBuilder.config = ConfigImpl(interfaceBuilder)
        return ParsedConfig(sectionsBuilder)
    }
}
