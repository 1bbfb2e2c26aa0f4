package app.auth

import android.os.Build
import android.util.Patterns
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.remoteconfig.AuthRepository
import app.remoteconfig.forgetAccount
import app.ui.fragment.BaseViewModel
import app.ui.fragment.UiState
import auth.AccountType
import auth.AuthUiEvent
import auth.AuthUiState
import auth.AuthUiState.ErrorState
import auth.AuthUiState.LoadingState
import auth.AuthUiState.SessionsLoadedState
import auth.AuthUiState.SignUpStateSuccess
import auth.ErrorType
import auth.ResetPasswordRequest
import auth.VerifyState
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.OperationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The account screens' view model: checks what the user typed, runs the [repository] call and
 * publishes its progress and result as an AuthUiState (the data of [state]). A sign-in keeps the
 * session (loginToken, userName, userEmail, deviceName) in the preferences; sign-out and account
 * deletion remove it.
 */
class AuthViewModel(private val repository: AuthRepository) : BaseViewModel() {

    init {
        // Each result is shown once: when no screen watches any more (it moved on or went to the
        // background), the last one is dropped, so coming back neither repeats it nor navigates again.
        viewModelScope.launch {
            state.subscriptionCount.collect { if (it == 0) state.value = UiState() }
        }
    }

    fun onEvent(event: AuthUiEvent) {
        when (event) {
            is AuthUiEvent.SignInEvent -> signIn(event.email.trim(), event.password)
            is AuthUiEvent.SignUpEvent -> signUp(event)
            is AuthUiEvent.VerifyOtpEvent -> resetPassword(event.email, event.request)
        }
    }

    private fun signIn(email: String, password: String) {
        val emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        val passwordValid = password.length >= MIN_PASSWORD
        when {
            !emailValid && !passwordValid ->
                show(ErrorState(text(R.string.invalid_email) + " / " + text(R.string.invalid_password)))
            !emailValid -> show(ErrorState(text(R.string.please_check_your_email)))
            !passwordValid -> show(ErrorState(text(R.string.invalid_password)))
            else -> viewModelScope.launch {
                val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
                val refused = mapOf(404 to R.string.experience_email_invalid, 401 to R.string.invalid_password_message)
                repository.signIn(email, password, deviceName).publish(refused) {
                    AppPreferences.prefs?.edit {
                        putString("loginToken", it.token)
                        putString("userName", it.userName)
                        putString("userEmail", it.userEmail)
                        putString("deviceName", deviceName)
                    }
                    SignUpStateSuccess(message = it.message.orEmpty())
                }
            }
        }
    }

    private fun signUp(event: AuthUiEvent.SignUpEvent) {
        val email = event.email.trim()
        when {
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> show(ErrorState(text(R.string.invalid_email)))
            event.password.length < MIN_PASSWORD -> show(ErrorState(text(R.string.invalid_password)))
            event.password != event.confirmPassword -> show(ErrorState(text(R.string.error_password_mismatch)))
            else -> viewModelScope.launch {
                val refused = mapOf(409 to R.string.email_already_used, 400 to R.string.weak_password)
                repository.signUp(email, event.password, event.referralCode.trim().ifEmpty { null })
                    .publish(refused) {
                        codeType = "signup"
                        SignUpStateSuccess(message = it.message.orEmpty(), email = email)
                    }
            }
        }
    }

    /** Sends a password reset code to [email]. */
    fun forgetPassword(email: String) {
        viewModelScope.launch {
            repository.forgetAccount(email).publish {
                codeType = "reset"
                SignUpStateSuccess(email = email)
            }
        }
    }

    /**
     * The verification screen: asks for a new code for [email] when [request] says resend, else
     * checks its code against the last one sent (sign-up or reset).
     */
    fun resetPassword(email: String, request: ResetPasswordRequest) {
        val type = codeType
        val errorType = if (type == "reset") ErrorType.RESET_PASSWORD else ErrorType.EMAIL_OTP
        val refused = { error: OperationResult.Error<*> -> ErrorState(error.message, errorType) }
        viewModelScope.launch {
            if (request.resend) {
                repository.resendOtp(email).publish(refused) { SignUpStateSuccess(uiState = VerifyState.VERIFY_OTP) }
            } else {
                repository.verifyOtp(email, request.otp, type).publish(refused) {
                    if (type == "reset") SignUpStateSuccess(message = it.token.orEmpty(), uiState = VerifyState.RESET_PASSWORD_SCREEN)
                    else SignUpStateSuccess(message = it.message.orEmpty(), uiState = VerifyState.SIGN_IN_SCREEN)
                }
            }
        }
    }

    /** The new password screen: both fields filled and equal, then set with the reset [token]. */
    fun resetPassword(password: String, confirmPassword: String, token: String) {
        when {
            password.isEmpty() || confirmPassword.isEmpty() -> show(ErrorState(text(R.string.error_fill_all)))
            password != confirmPassword -> show(ErrorState(text(R.string.error_password_mismatch)))
            else -> viewModelScope.launch {
                repository.resetPassword(token, password).publish { SignUpStateSuccess(message = it.message.orEmpty()) }
            }
        }
    }

    suspend fun viewModelsLoginSessions(token: String) =
        repository.getLoginSessions(token).publish(SESSION_REFUSED) { SessionsLoadedState(it) }

    suspend fun revokeSession(token: String, id: Int) =
        repository.revokeSession(token, id).publish(SESSION_REFUSED) { SignUpStateSuccess(code = AccountType.LOGIN) }

    suspend fun logout(token: String) =
        repository.logout(token).publish(SESSION_REFUSED) { endSession(AccountType.LOGOUT) }

    suspend fun deleteAccount(token: String) =
        repository.deleteAccount(token).publish(SESSION_REFUSED) { endSession(AccountType.DELETE) }

    private fun endSession(action: AccountType): AuthUiState {
        AppPreferences.prefs?.edit {
            remove("loginToken")
            remove("userName")
            remove("userEmail")
        }
        return SignUpStateSuccess(code = action)
    }

    private fun text(id: Int) = repository.context.getString(id)

    private fun show(uiState: AuthUiState) {
        state.value = UiState(data = uiState)
    }

    /** Shows each result of the call: [refused] maps a refusal's code to the app's own text. */
    private suspend fun <T> Flow<OperationResult<T>>.publish(
        refused: Map<Int, Int>,
        done: (T) -> AuthUiState,
    ) = publish({ ErrorState(refused[it.code]?.let { id -> text(id) } ?: it.message) }, done)

    private suspend fun <T> Flow<OperationResult<T>>.publish(
        refused: (OperationResult.Error<T>) -> AuthUiState = { ErrorState(it.message) },
        done: (T) -> AuthUiState,
    ) = collect {
        show(
            when (it) {
                is OperationResult.Loading -> LoadingState()
                is OperationResult.Success -> done(it.data)
                is OperationResult.Error -> refused(it)
            }
        )
    }

    companion object {
        const val MIN_PASSWORD = 8

        /** A token the backend no longer knows (HTTP 401): the session has expired. */
        private val SESSION_REFUSED = mapOf(401 to R.string.your_session_expired_please_login)

        /** The kind of the last code sent ("signup" or "reset"), which the verification checks. */
        private var codeType = "signup"
    }
}
