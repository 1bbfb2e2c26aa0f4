package app.auth

import kotlinx.coroutines.CoroutineScope

/** The account screen's confirmed sign-out: ends the session of [token] ("Bearer ..."). */
class LogoutJob(
    private val vm: AuthViewModel,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.logout(token)
}

/** The account screen's confirmed deletion: deletes the account of [token] ("Bearer ..."). */
class DeleteAccountJob(
    private val vm: AuthViewModel,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.deleteAccount(token)
}
