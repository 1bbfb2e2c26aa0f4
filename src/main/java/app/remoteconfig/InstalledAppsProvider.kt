package app.remoteconfig

import android.content.Context
import android.content.pm.ApplicationInfo
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.AppInfo

/**
 * Lists the installed apps for split tunnelling ([kind] 0), each marked hidden when it is in the
 * stored `disabled_app` set.
 */
class InstalledAppsProvider(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) {
    fun installedApps(): List<AppInfo> {
        val pm = context.packageManager
        val disabled = AppPreferences.disabledApps().orEmpty()
        return pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != context.packageName }
            .map { AppInfo(pm.getApplicationLabel(it).toString(), it.packageName, it.packageName in disabled) }
            .sortedBy { it.name?.lowercase() }
    }
}
