package app.remoteconfig

import android.os.Bundle
import app.analytics.AnalyticsHolder
import app.state.AppState
import app.media.crypto.CipherCodecHelper
import com.valtavo.proxy.unblock.cypher.NativeLib
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.WireguardIpRequest
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.WireguardIpResponse
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun ServerListManager.fetchWireguardIp(deviceId: String, publicKey: String): WireguardIpResponse {
    return try {
        // Resolve the endpoint once, preferring the configured override over the native default.
        val ip = if (deviceIp.isNullOrEmpty()) {
            // The resolved endpoint is cached in deviceIp, so later calls reuse it until it is
            // null or empty again. A non-empty remote config URL takes priority over the
            // NativeLib URL.
            deviceIp = if (AppState.wireguardIpUrlAdId.isNotEmpty())
                CipherCodecHelper.shiftAlphabet(AppState.wireguardIpUrlAdId)
            else
                CipherCodecHelper.shiftAlphabet(NativeLib.getWireguardIpUrl())
            deviceIp
        } else deviceIp


        val apiKey = obfuscateKey()
        val response = apiService.getWireguardIp(
            ip,
            apiKey,
            WireguardIpRequest(deviceId, publicKey)
        )
        val body = response.body()
        // The raw status code is kept so the non-2xx branch can tell rate limiting apart from
        // other failures.
        val code = response.raw().code

        if (response.raw().isSuccessful) {
            if (body != null) {
                // The comparison ignores case, so "SUCCESS" and "Success" both count as success;
                // any other value takes the failure branch.
                if (body.status.equals("success", ignoreCase = true)) {
                    try {
                        val bundle = Bundle().apply {
                            putString("details", "wireguard_status_success")
                        }
                        AnalyticsHolder.myFirebaseAnalytics.logEvent("wireguard_status_success", bundle)
                    } catch (_: Exception) {}
                    // Builds a new response that copies only ipaddress and status from the body.
                    WireguardIpResponse(ipaddress = body.ipaddress, status = body.status)
                } else {
                    try {
                        val bundle = Bundle().apply {
                            putString("details", "wireguard_status_failed")
                        }
                        AnalyticsHolder.myFirebaseAnalytics.logEvent("wireguard_status_failed", bundle)
                    } catch (_: Exception) {}
                    // The server's message gets the same "- " prefix as the local failure texts.
                    // For example, a body message "Invalid key" becomes "- Invalid key".
                    WireguardIpResponse(message = "- ${body.message}")
                }
            } else {
                try {
                    val bundle = Bundle().apply {
                        putString("details", "wireguard_ip_body_empty")
                    }
                    AnalyticsHolder.myFirebaseAnalytics.logEvent("wireguard_ip_body_empty", bundle)
                } catch (_: Exception) {}
                WireguardIpResponse(message = "- Empty body")
            }
        } else {
            try {
                val bundle = Bundle().apply {
                    putString("details", "wireguard_ip_response_failed")
                }
                AnalyticsHolder.myFirebaseAnalytics.logEvent("wireguard_ip_response_failed", bundle)
            } catch (_: Exception) {}
            // A 429 reply maps to "- Too many requests"; any other non-2xx code, such as 500, maps
            // to "- Not successful".
            if (code == 429) {
                WireguardIpResponse(message = "- Too many requests")
            } else {
                WireguardIpResponse(message = "- Not successful")
            }
        }
    } catch (e: IOException) {
        // The exception message is appended to the event details. For example, a message "timeout"
        // gives "wireguard_ip_ioexception timeout".
        val eventDetails = "wireguard_ip_ioexception ${e.message}"
        try {
            val bundle = Bundle().apply {
                putString("details", eventDetails)
            }
            AnalyticsHolder.myFirebaseAnalytics.logEvent("wireguard_ip_ioexception", bundle)
        } catch (_: Exception) {}
        WireguardIpResponse(message = "- ${e.message}")
    } catch (e: HttpException) {
        val logMsg = "wireguard_ip_httpexception ${e.message}"
        try {
            val bundle = Bundle().apply {
                putString("details", logMsg)
            }
            AnalyticsHolder.myFirebaseAnalytics.logEvent("wireguard_ip_httpexception", bundle)
        } catch (_: Exception) {}
        WireguardIpResponse(message = "- ${e.message}")
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's cancellation still propagates. This clause must
        // come before the generic Exception clause, which would otherwise turn it into a failure
        // response.
        throw e
    } catch (e: Exception) {
        val logMsg = "wireguard_ip_exception ${e.message}"
        try {
            val bundle = Bundle().apply {
                putString("details", logMsg)
            }
            AnalyticsHolder.myFirebaseAnalytics.logEvent("wireguard_ip_exception", bundle)
        } catch (_: Exception) {}
        // Any other exception also produces a response, carrying only the exception message after
        // the "- " prefix.
        WireguardIpResponse(message = "- ${e.message}")
    }
}
