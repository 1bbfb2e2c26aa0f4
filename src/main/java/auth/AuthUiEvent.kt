package auth

/** What the user asks of the sign-in, sign-up and verification screens. */
sealed class AuthUiEvent {
    class SignInEvent(val email: String, val password: String) : AuthUiEvent()

    class SignUpEvent(
        val email: String,
        val password: String,
        val confirmPassword: String,
        val referralCode: String,
    ) : AuthUiEvent()

    /** The typed code for [email], or a request for a new one (see ResetPasswordRequest). */
    class VerifyOtpEvent(val email: String, val request: ResetPasswordRequest) : AuthUiEvent()
}
