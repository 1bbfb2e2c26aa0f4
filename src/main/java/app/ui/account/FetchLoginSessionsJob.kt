/*
 * A suspend function object, passed to a coroutine launcher, that ignores its scope and only
 * forwards to the account fragment.
 */
package app.ui.account

import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment
import kotlinx.coroutines.CoroutineScope

/** Fetches the account's signed-in devices again for [fragment]. */
class FetchLoginSessionsJob(
    private val fragment: AccountFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The completion argument is dropped at construction, so nothing is resumed here.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.fetchLoginSessions()
}
