package auth

/**
 * A code check on the verification screen: the typed [otp], or a request for a new code when
 * [resend] is true.
 */
data class ResetPasswordRequest(val resend: Boolean, val otp: Int)
