package app.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import app.databinding.DialogFeedbackBinding
import app.dialogs.getDeviceInfo
import app.model.ServerModel
import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.remote.dto.support_dto.FeedbackModel
import kotlin.jvm.internal.Ref

/** The server card and its text in the connectivity feedback dialog (kinds 0 and 1): both run action. */
class ServerSelectFactory(private val action: () -> Unit, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = action()
}

/**
 * Lists servers; the one picked is shown in the connectivity dialog (flag and
 * "country - city - (protocol)") and that text is kept in selected.
 */
class ServerSelectListener(
    private val activity: FragmentActivity,
    private val servers: List<ServerModel>,
    private val binding: DialogFeedbackBinding,
    private val selected: Ref.ObjectRef<String>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        val labels = servers.map { "${it.countryName} - ${it.cityName} - (${it.protocol})" }
        AlertDialog.Builder(activity)
            .setItems(labels.toTypedArray()) { _, index ->
                selected.element = labels[index]
                binding.selectLocation.text = labels[index]
                ViewUtils.loadFlag(servers[index].flag, binding.imgFlag)
            }
            .show()
    }
}

/**
 * Submit of the connectivity dialog: with a server shown, hands a "ConnectivityIssue"
 * FeedbackModel (problem, server, network, country code, device) to onSubmit and closes the
 * dialog; without one it asks for a server. The network is the one tapped, else the one preselected.
 */
class ServerSubmitListener(
    private val selectServerDialogBinding: DialogFeedbackBinding,
    private val activity: FragmentActivity,
    private val networkType: Ref.ObjectRef<String>,
    private val problem: Ref.ObjectRef<String>,
    private val onSubmit: (Any?) -> Unit,
    private val countryCode: String,
    private val dialog: Dialog,
) : () -> Unit {
    override fun invoke() {
        val binding = selectServerDialogBinding
        val server = binding.selectLocation.text.toString()
        if (server.isEmpty()) {
            ViewUtils.showToast(activity, activity.getString(R.string.please_Select_server))
            return
        }
        val network = networkType.element.ifEmpty {
            if (binding.btnWifi.isChecked) "WiFi" else if (binding.btnMobile.isChecked) "MobileData" else ""
        }
        onSubmit(
            FeedbackModel(
                category = "ConnectivityIssue",
                message = problem.element,
                location = server,
                network = network,
                feature = countryCode,
                details = getDeviceInfo()
            )
        )
        dialog.dismiss()
    }
}
