package auth

import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth.LoginSessionsResponse

/**
 * What the account screens show for their last call: still running, done, the signed-in devices,
 * or refused. Each state is a new object, so the same result twice is shown twice.
 */
sealed class AuthUiState {
    class LoadingState : AuthUiState()

    /**
     * A call that succeeded. [message] is the answer's text (after a verified reset code, the reset
     * token), [email] the address a code was sent to, [uiState] the verification screen's next step
     * and [code] the account action that was done.
     */
    class SignUpStateSuccess(
        val message: String = "",
        val email: String = "",
        val uiState: VerifyState? = null,
        val code: AccountType? = null,
    ) : AuthUiState()

    class SessionsLoadedState(val response: LoginSessionsResponse?) : AuthUiState()

    /** A refused entry or call, with the text to show; [errorType] tells which code was checked. */
    class ErrorState(val message: String, val errorType: ErrorType? = null) : AuthUiState()
}
