package app.settings

import app.utils.ViewUtils
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Restore purchase: marks the check as pending (so SettingsCallback 3 reports its answer), shows
 * the loading view and asks the store for the purchases held.
 * [completion] is the slot R8's coroutine form passes; the coroutine that runs this supplies its own.
 */
class LoadSettingsBlock(private val fragment: SettingsFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.isSubscribed = true
        fragment.binding?.let { ViewUtils.show(it.loadingAnim) }
        fragment.premiumViewModel.restore()
    }
}
