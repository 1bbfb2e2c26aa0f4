package auth

/**
 * A code check on the verification screen: the typed [otp], or a request for a new code when
 * [Resend] is true.
 */
data class ResetPasswordRequest(val Resend: Boolean, val otp: Int)
