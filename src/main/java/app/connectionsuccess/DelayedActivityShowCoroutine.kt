/*
 * After 100 ms, shows a got-it dialog if an activity is attached; a true result makes id 6 show a
 * rewarded ad.
 */
package app.connectionsuccess

import app.dialogs.showGotItDialog
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.successful_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.delay

suspend fun ConnectionSuccessFragment.delayedActivityShow() {
    delay(100)
    activity?.let { it.showGotItDialog { result -> FragmentActionLambda(this, result == true, 6)() } }
}
