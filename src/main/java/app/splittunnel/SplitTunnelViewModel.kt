package app.splittunnel

import app.remoteconfig.InstalledAppsProvider
import app.ui.fragment.BaseViewModel
import app.ui.fragment.UiState
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import splittunnel.SplitTunnelUiState

/**
 * Holds the full list of installed apps for the split tunnel screen and stores the apps that
 * bypass the VPN in the `disabled_app` set. The screen gets copies, so its rows change apart
 * from this list until a change is passed here.
 */
class SplitTunnelViewModel(private val provider: InstalledAppsProvider) : BaseViewModel() {

    private var apps: List<AppInfo> = emptyList()

    /** The last state handed to the screen. */
    var lastState = SplitTunnelUiState()
        private set

    suspend fun fetchInstalledApps() {
        apps = withContext(Dispatchers.IO) { provider.installedApps() }
        publish()
    }

    /** Flips the app at [position] of the full list between using and bypassing the VPN. */
    fun updateApps(position: Int) {
        val app = apps.getOrNull(position) ?: return
        app.appHidden = !app.appHidden
        publish()
    }

    /** Every app uses the VPN ([enabled]) or bypasses it. */
    fun updateAllApps(enabled: Boolean) {
        apps.forEach { it.appHidden = !enabled }
        publish()
    }

    /** Writes the listed apps' choices into `disabled_app`; entries for unlisted packages stay. */
    fun saveSelectedApps() {
        val disabled = AppPreferences.disabledApps() ?: return
        for (app in apps) {
            val packageName = app.packageName ?: continue
            if (app.appHidden) disabled.add(packageName) else disabled.remove(packageName)
        }
        AppPreferences.prefs?.edit()?.putStringSet("disabled_app", disabled)?.apply()
    }

    private fun publish() {
        lastState = SplitTunnelUiState(apps.map { it.copy() }, apps.none { it.appHidden })
        state.value = UiState(data = lastState)
    }
}
