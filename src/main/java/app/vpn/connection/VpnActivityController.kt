/*
 * Binds the connection controller to an activity. Engine status and stats flow into the activity's
 * ConnectViewModel. VPN consent goes through an activity result launcher, and RESULT_OK from it
 * reaches onVpnPrepared, which picks the connection path from the selected server's protocol. The
 * key pair lives in shared preferences under WG_PRIVATE_KEY and WG_PUBLIC_KEY. The launchers are
 * registered in property initializers, so the controller must be built before the activity reaches
 * STARTED.
 */
package app.vpn.connection

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.connect.ConnectViewModel
import app.databinding.DialogPermissionBinding
import app.dialogs.setDialogDismissListener
import app.analytics.AnalyticsHolder
import app.state.AppState
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.ConnectionStatus
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.connection.Stats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import androidx.appcompat.app.AppCompatActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R

class VpnActivityController(
    val activity: AppCompatActivity) : VpnConnectionController(activity) {

    val viewModel: ConnectViewModel by activity.viewModels()

    init {
        activity.lifecycle.addObserver(ActivityLifecycleObserver(this))
        generateKeysIfMissing(com.bumptech.glide.AppPreferences.prefs?.getString("WG_PRIVATE_KEY", "") ?: "")
    }

    private val vpnPrepareLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK)
            // Any other result code, such as the user declining, never calls onVpnPrepared, so no
            // connection starts.
            onVpnPrepared()
    }

    val notificationPermissionLauncher =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { ResultCallback(this, 1).onActivityResult(it) }

    val extraLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ResultCallback(this, 2).onActivityResult(it) }

    override fun onConnectionStatus(connectionStatus: ConnectionStatus) {
        when (connectionStatus) {
            is ConnectionStatus.Retrying -> {
                // While connected, a retry is shown as ERROR and resetRetry is called. Otherwise
                // ServerAutoSelectTask runs in lifecycleScope, so it is cancelled along with the
                // activity.
                if (viewModel.connectedFlow.value) {
                    viewModel.updateStatus(ConnectionStatus.ERROR)
                    viewModel.resetRetry()
                } else {
                    activity.lifecycleScope.launch { 
                        ServerAutoSelectTask(this@VpnActivityController).invoke(this)
                    }
                }
            }

            else -> {
                viewModel.updateStatus(connectionStatus)
            }
        }
    }

    override fun onStats(stats: Stats) {
        // A copy is passed so the view model holds its own Stats instance.
        viewModel.updateStats(stats.copy())
    }

    override fun requestVpnPermission(intent: Intent) {
        // This flag must be set before launching, because returning from the consent screen
        // resumes the activity.
        AppState.ignoreResume = true
        vpnPrepareLauncher.launch(intent)
    }

    override fun onVpnPrepared() {
        viewModel.connectedFlow.value
        viewModel.emitStatus(ConnectionStatus.CONNECTING)
        val tech = com.bumptech.glide.AppPreferences.selectedServer().protocol
        // Both tunnel protocols need the server address and the stored public key before the
        // server info request. The request's callback carries the server name, address and key.
        if (tech == "wireguard" || tech == "amnezia") {
            val endpoint = com.bumptech.glide.AppPreferences.selectedServer().ipaddress
            val pub = com.bumptech.glide.AppPreferences.prefs?.getString("WG_PUBLIC_KEY", "") ?: ""
            val serverName = com.bumptech.glide.AppPreferences.selectedServer().cityName
            val serverIp = com.bumptech.glide.AppPreferences.selectedServer().ipaddress
            if (endpoint.isNotEmpty() && pub.isNotEmpty()) {
                viewModel.getWireGuardInfo(endpoint, pub, WireguardAddressCallback(this, serverName, serverIp, pub))
            } else {
                // Without them, the attempt is logged as failed, a fresh key pair is saved for the
                // next try, and DISCONNECTED is emitted.
                AnalyticsHolder.logEvent("Fail")
                saveKeys()
                viewModel.emitStatus(ConnectionStatus.DISCONNECTED)
                // Any throw from reading the string or showing the message is dropped.
                runCatching {
                    val msg = activity.getString(R.string.vpn_disconnected)
                    ViewUtils.showMessage(activity, msg)
                }
            }
        } else {
            val ipAddress = ""
            // Other protocols connect on an IO scope not tied to the activity lifecycle, so the
            // call can outlive the activity.
            CoroutineScope(Dispatchers.IO).launch {
                connect(ipAddress)
            }
        }
    }

    /**
     * Shows the engines' state again when the app comes back, unless it comes back from a screen
     * it opened itself (VPN permission, settings), whose result carries on the connection.
     */
    fun onResumed() {
        if (AppState.ignoreResume) AppState.ignoreResume = false else updateConnectionStatus()
    }

    fun saveKeys() {
        // The private key is saved first, and the public key is computed from that same string, so
        // both stored values come from one private key. prefs!! throws if preferences are missing.
        val privateKey = (ma.n_2(1).c as mb.b_2).d()
        val editor = com.bumptech.glide.AppPreferences.prefs!!.edit()
        editor.putString("WG_PRIVATE_KEY", privateKey)
        editor.apply()
        val publicKey = (ma.n_2(mb.b_2.c(privateKey)).d as mb.b_2).d()
        val publicKeyEditor = com.bumptech.glide.AppPreferences.prefs!!.edit()
        publicKeyEditor.putString("WG_PUBLIC_KEY", publicKey)
        publicKeyEditor.apply()
    }

    fun showPermissionDialog() {
        // Both actions are built up front; each button runs its action and then dismisses the
        // dialog.
        val allow: () -> Unit = DialogAction(this, 0)
        val deny: () -> Unit = DialogAction(this, 1)
        val dialog = Dialog(activity)
        val dialogBinding = DialogPermissionBinding.inflate(activity.layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // A transparent background lets only the inflated layout show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // The dialog takes 85% of the screen width, e.g. 1080 px gives 918 px.
        val width = (activity.resources.displayMetrics.widthPixels * 0.85).toInt()
        dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setDialogDismissListener { }

        com.bumptech.glide.ViewExtensions.setOnClick(dialogBinding.btnDeny) {
            deny()
            dialog.dismiss()
        }

        com.bumptech.glide.ViewExtensions.setOnClick(dialogBinding.btnAllow) {
            allow()
            dialog.dismiss()
        }

        dialog.show()
    }
}
