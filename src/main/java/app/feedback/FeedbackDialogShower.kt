/*
 * Builds and shows the feedback bottom sheet for the feedback fragment. The held server list is
 * loaded off the main thread first, and the dialog is built only if the fragment still has an
 * activity afterwards. The last failed server is read from preferences to fill in the location
 * label. The current non-VPN network decides which network button starts checked. Ref.ObjectRef
 * holders carry the chosen server, network type and problem between the click listeners and the
 * server-select and submit listeners.
 */
package app.feedback

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.databinding.DialogFeedbackBinding
import app.dialogs.setDialogDismissListener
import app.model.ServerModel
import dialogactions.DialogAction
import app.ui.fragment.ClickListenerFactory
import app.ui.fragment.ServerSelectFactory
import app.ui.fragment.ServerSelectListener
import app.ui.fragment.ServerSubmitListener
import app.tree.ForwardingCallback
import insets.InsetsListener
import app.utils.ViewUtils
import com.bumptech.glide.ViewExtensions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.feedbac_fragment.FeedBackFragment
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showFeedbackDialog(feedbackFragment: FeedBackFragment) {
    feedbackFragment.connectViewModel.apply {
        // Suspends until loadHeldServers finishes on the IO dispatcher; the result feeds the
        // server-select listener.
        val responseKeysList = withContext(Dispatchers.IO) {
            loadHeldServers(this@apply)
        }
        // Checked after the IO wait, so a fragment detached in the meantime shows nothing.
        val activity = feedbackFragment.activity ?: return@apply

        val userData = feedbackFragment.preferences().currentCountryCode()
        val closeFeedbackDialog = FeedbackCallback(feedbackFragment, 10)
        val onDialogDismiss = ForwardingCallback(21)
        // Holders shared with the listeners below
        val selectedProblem = Ref.ObjectRef<String>().apply { element = "" }
        val selectedNetworkType = Ref.ObjectRef<String>().apply { element = "" }

        val feedbackDialog = BottomSheetDialog(activity)
        DialogFeedbackBinding.inflate(activity.layoutInflater).apply {
            feedbackDialog.setContentView(root)
            // The window can be null, and then the default background is kept; the colour is
            // resolved against the activity theme.
            feedbackDialog.window?.let { window ->
                val colorResId = R.color.bottom_sheet_background
                val color = activity.resources.getColor(colorResId, activity.theme)
                val drawable = ColorDrawable(color)
                window.setBackgroundDrawable(drawable)
            }
            // A failure here is ignored so the dialog is still shown.
            try {
                root.setOnApplyWindowInsetsListener(InsetsListener(3))
            } catch (_: Exception) {
            }

            feedbackDialog.setDialogDismissListener(onDialogDismiss)
            val gson = Gson()
            val serializer = object : TypeToken<ServerModel>() {}
            val prefs = com.bumptech.glide.AppPreferences.prefs!!
            val type = serializer.type
            // When the key is absent, the default is Gson's JSON for null, "null". fromJson then
            // returns null, and the !! throws, so the catch yields a fresh ServerModel; malformed
            // JSON ends the same way.
            val json = prefs.getString("LAST_FAILED_SERVER", gson.toJson(null, type))
            val lastServerConnected = try {
                Gson().fromJson<ServerModel>(json, type)!!
            } catch (exception: Exception) {
                ServerModel()
            }

            val selectedServer = Ref.ObjectRef<String>().apply { element = "" }
            // An id of -1 means no recorded server, so only the hint text is set and the location
            // label is left unchanged.
            if (lastServerConnected.id != -1) {
                ViewUtils.loadFlag(lastServerConnected.flag, imgFlag)
                // Lowercasing with Locale.ROOT makes the match case-insensitive and the same in
                // every locale. For example, "OpenVPN" becomes "ov", while an unknown protocol is
                // kept in its original case.
                val protocolType = when (lastServerConnected.protocol.lowercase(Locale.ROOT)) {
                    "shadowsocks" -> "ss"
                    "openvpn" -> "ov"
                    "ikev2" -> "ik"
                    else -> lastServerConnected.protocol
                }
                // Produces labels such as "Germany - Berlin - (ov)"; trim removes only leading and
                // trailing whitespace.
                selectedServer.element =
                    "${lastServerConnected.countryName} - ${lastServerConnected.cityName} - (${
                        protocolType
                    })".trim()

                selectLocation.text = selectedServer.element
            } else {
                txtServerHint.text = activity.getString(R.string.select_a_server)
            }

            selectLocation.isSelected = true
            btnConnectionDrop.isSelected = true
            btnDifficulty.isSelected = true
            btnSlowConnection.isSelected = true
            // One listener instance, holding the selectedServer holder, serves both the server row
            // and the location label, which the factory tells apart by codes 0 and 1.
            val selectServer = ServerSelectListener(activity, responseKeysList, this, selectedServer, 0)

            ViewExtensions.setOnClick(
                serverLayout,
                ServerSelectFactory(
                    action = selectServer,
                    0
                )
            )

            ViewExtensions.setOnClick(
                selectLocation,
                ServerSelectFactory(
                    action = selectServer,
                    1
                )
            )
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Stays "Other" when no network qualifies, for example when only a VPN has internet.
            var networkType = "Other"

            // The loop stops at the first network that has internet and is not a VPN transport, so
            // an active tunnel does not hide the underlying link; if several qualify, the order of
            // allNetworks decides.
            for (network in connectivityManager.allNetworks) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        networkType = when {
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MobileData"
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                            else -> "Other"
                        }
                        break
                    }
                }
            }
            val problemWithMobileData = btnMobile
            val problemWithWifi = btnWifi

            // Only WiFi and MobileData pre-check a button, and Ethernet or Other leave both
            // unchecked; the shared network-type holder is not written here.
            if (networkType == "WiFi") {
                problemWithWifi.isChecked = true
            } else if (networkType == "MobileData") {
                problemWithMobileData.isChecked = true
            }
            // The network buttons write into selectedNetworkType with codes 0 and 1, and the
            // problem buttons below write into selectedProblem with codes 2 to 4.
            ViewExtensions.setOnClick(
                problemWithWifi,
                ClickListenerFactory(
                    selectedNetworkType, 0
                )
            )

            ViewExtensions.setOnClick(
                problemWithMobileData,
                ClickListenerFactory(
                    selectedNetworkType, 1
                )
            )
            ViewExtensions.setOnClick(
                btnConnectionDrop,
                ClickListenerFactory(
                    selectedProblem, 2
                )
            )
            ViewExtensions.setOnClick(
                btnDifficulty,
                ClickListenerFactory(
                    selectedProblem, 3
                )
            )
            ViewExtensions.setOnClick(
                btnSlowConnection,
                ClickListenerFactory(
                    selectedProblem, 4
                )
            )
            // Receives both shared holders, the close callback, the country code and the dialog,
            // and so reads the selections as they are at submit time.
            ViewExtensions.setOnClick(
                btnSubmit,
                ServerSubmitListener(
                    selectServerDialogBinding = this,
                    activity,
                    selectedNetworkType,
                    selectedProblem,
                    closeFeedbackDialog,
                    userData,
                    feedbackDialog
                )
            )

            ViewExtensions.setOnClick(
                btnCancel,
                DialogAction(
                    feedbackDialog, 0
                )
            )
            // Shown only after every listener is attached.
            feedbackDialog.show()
        }
    }
}
