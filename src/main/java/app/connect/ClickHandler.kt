package app.connect

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.requestInAppReview
import app.dialogs.setDialogDismissListener
import app.extensions.runSafely
import app.state.AppState
import com.bumptech.glide.VpnStateHelper
import com.bumptech.glide.ViewExtensions
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.launch

/**
 * The home screen's click and dialog actions, picked by [kind]: 0 settings, 1 and 15 the gift
 * dialog, 2 the gift offer's time left, 3 the remove-ads offer, 4 feedback, 6 the home banner,
 * 7 and 14 connect (or disconnect), 8 and 12 the servers screen, 9 the rating prompt, 11 the gift
 * box check, 13 the premium screen.
 */
class ClickHandler(private val fragment: ConnectFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> ViewExtensions.navigate(fragment, R.id.settingsFragment)
            1, 15 -> fragment.lifecycleScope.launch { showGiftDialogTask(fragment) }
            2 -> fragment.giftBoxManager.let {
                val start = it.sharedPreferences.getLong(it.startTimeKey, 0L)
                fragment.lastGiftBoxTime = it.resetInterval - (System.currentTimeMillis() - start)
            }
            3 -> ViewExtensions.navigate(fragment, R.id.premiumFragment, AppPreferences.bundle(Pair("FROM_EXIT", true)))
            4 -> ViewExtensions.navigate(fragment, R.id.feedbackFragment)
            6 -> ConnectFragmentAction(fragment, fragment.requireActivity(), 2)()
            8, 12 -> ViewExtensions.navigate(fragment, R.id.locationScreenId)
            9 -> fragment.requireActivity().requestInAppReview {}
            11 -> fragment.checkGiftBox()
            13 -> ViewExtensions.navigate(fragment, R.id.premiumFragment, AppPreferences.bundle(Pair("FROM_PREMIUM", true)))
            else -> fragment.viewModel.launchConnection(false)
        }
    }
}

/** What the home screen checks before it offers something: a running VPN, a full-screen ad. */
object AppStatus {
    fun isOnline() = VpnStateHelper.isConnected()
    fun isAdShowing() = AppState.showingAd
}

// The home screen's names for the click, dialog and attached-fragment helpers.
fun View.click(action: () -> Any?) = ViewExtensions.setOnClick(this, action)
fun View.clickOnce(action: () -> Any?) = ViewExtensions.setOnClick(this, action)
fun Dialog.onDismiss(action: () -> Unit) = setDialogDismissListener(action)
fun Fragment.showDialog(action: () -> Any?) = runSafely(this, action)
