/*
 * Routes a flow's emissions to one of several owners, chosen by the kind number given at
 * construction; each branch casts the owner and the value to the types it expects. Kind 0 passes
 * loaded UiState data to a BaseFragment, and kinds 1 and 2 pass search text to server-list
 * screens. Kind 3 records integrity results on the splash view model, and kind 4 refreshes a state
 * holder. Any other kind drives VPN start, stop and reconnect commands.
 */
package app.ui.fragment

import app.analytics.AnalyticsHolder
import android.os.Bundle
import androidx.core.content.edit
import app.remoteconfig.IntegrityError
import app.remoteconfig.IntegrityResult
import app.remoteconfig.Trusted
import app.remoteconfig.UntrustedSource
import app.splash.SplashViewModel
import app.vpn.connection.VpnActivityController
import app.vpn.connection.disconnect
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import store.Idle
import store.StateHolder
import ui.servers.ServerListFragment
import ui.servers.ServerSearchFragment

/**
 * If the owner or the value does not match the type its kind expects, emit fails with a
 * ClassCastException.
 */
class ConnectionStatusCollector(
    private val owner: Any,
    private val kind: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> (owner as BaseFragment<*, *, *>).let { f ->
                val state = value as UiState
                // Only states that are not loading, carry no error and hold non-null data reach
                // onDataLoaded, on the main dispatcher; for example, UiState(loading = true) is
                // dropped.
                withContext(Dispatchers.Main) {
                    if (!state.loading) {
                        val error = state.error
                        if (error == null) {
                            state.data?.let { f.onDataLoaded(it) }
                        }
                    }
                }
            }
            1 -> ServerSearchFragment.filterServers(owner as ServerSearchFragment, value as String)
            2 -> ServerListFragment.searchServers(owner as ServerListFragment, value as String)
            3 -> (owner as SplashViewModel).let { vm ->
                val result = value as IntegrityResult
                val ref = vm.integrityState
                // A Trusted result publishes its state before logging, while an untrusted result
                // logs first. Analytics failures are swallowed, so the state update still happens,
                // and other result types are ignored.
                when (result) {
                    is Trusted -> {
                        // Throws if the preferences object is not yet set.
                        com.bumptech.glide.AppPreferences.prefs!!.edit {
                            putBoolean("isAppVerified", true)
                        }
                        ref.value = Trusted
                        try {
                            val b = Bundle()
                            b.putString("integrity_trusted", "integrity_trusted")
                            AnalyticsHolder.myFirebaseAnalytics.logEvent("integrity_trusted", b)
                        } catch (e: Exception) {
                        }
                    }
                    is UntrustedSource -> {
                        // Marks the app unverified and sets the untrusted flag before publishing a
                        // fresh UntrustedSource.
                        com.bumptech.glide.AppPreferences.prefs!!.edit {
                            putBoolean("isAppVerified", false)
                        }
                        com.bumptech.glide.RetryState.e = false
                        com.bumptech.glide.AppPreferences.prefs!!.edit {
                            putBoolean("untrusted", true)
                        }
                        try {
                            val b = Bundle()
                            b.putString("integrity_untrusted", "integrity_untrusted")
                            AnalyticsHolder.myFirebaseAnalytics.logEvent("integrity_untrusted", b)
                        } catch (e: Exception) {
                        }
                        ref.value = UntrustedSource()
                    }
                    is IntegrityError -> {
                        try {
                            val b = Bundle()
                            b.putString("integrity_error", "integrity_error")
                            AnalyticsHolder.myFirebaseAnalytics.logEvent("integrity_error", b)
                        } catch (e: Exception) {
                        }
                        // Publishes a new IntegrityError carrying the same message.
                        ref.value = IntegrityError(result.message)
                    }
                    else -> {}
                }
            }
            // The emitted value is not used; a refresh is requested only when the registry's
            // current state is not Idle.
            4 -> (owner as StateHolder).let { h ->
                if (h.registry.current() !is Idle) h.refresh(true)
            }
            else -> (owner as VpnActivityController).let { c ->
                when (val status = value as ConnectionStatus) {
                    is ConnectionStatus.NewConnection -> c.startVpn()
                    is ConnectionStatus.StopConnection -> {
                        // A stop request is ignored unless VpnStateHelper.isConnecting() or
                        // VpnStateHelper.isConnected() holds.
                        if (com.bumptech.glide.VpnStateHelper.isConnecting() || com.bumptech.glide.VpnStateHelper.isConnected()) {
                            c.stopVpnService()
                        }
                    }
                    is ConnectionStatus.Reconnect -> {
                        // When no tunnel is connecting or connected, it is restarted at once;
                        // otherwise the old one is stopped and given time to wind down first.
                        if (!com.bumptech.glide.VpnStateHelper.isConnecting() && !com.bumptech.glide.VpnStateHelper.isConnected()) {
                            c.viewModel.disconnect()
                            c.startVpn()
                        } else {
                            com.bumptech.glide.AppPreferences.setConnectionReport(-1)

                            if (com.bumptech.glide.VpnStateHelper.isConnecting() || com.bumptech.glide.VpnStateHelper.isConnected()) {
                                c.stopVpnService()
                            }
                            val isIkev2 = com.bumptech.glide.AppPreferences.selectedServer().protocol == "ikev2"
                            // Example: an ikev2 server that is still connecting waits 1500 ms,
                            // then up to ten 200 ms polls, at most 3500 ms in all; other protocols
                            // wait at most 2500 ms.
                            val stopDelay = if (isIkev2) 1500L else 500L

                            // These delays suspend the collector, so later statuses wait until
                            // this reconnect finishes.
                            delay(stopDelay)
                            var attempts = 0
                            while (com.bumptech.glide.VpnStateHelper.isConnecting() && attempts < 10) {
                                delay(200L)
                                attempts++
                            }
                            // This runs even if the tunnel is still connecting after the ten
                            // polls.
                            c.viewModel.disconnect()
                            c.startVpn()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
