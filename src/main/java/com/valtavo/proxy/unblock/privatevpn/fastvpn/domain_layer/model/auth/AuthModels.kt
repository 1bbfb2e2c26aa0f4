package com.valtavo.proxy.unblock.privatevpn.fastvpn.domain_layer.model.auth

/**
 * The body of every auth answer: an HTTP-like code and a message, plus what the call returns.
 * A sign in returns the session token and the user's name and email; a verified reset code
 * returns the reset token.
 */
data class AuthResponse(
    val code: Int = 0,
    val message: String? = null,
    val token: String? = null,
    val userName: String? = null,
    val userEmail: String? = null
)

/** Sign in with email and password from a named device. */
data class SignInRequest(val email: String, val password: String, val deviceName: String)

/** A new account; a code is emailed to verify it. */
data class SignUpRequest(val email: String, val password: String, val referralCode: String? = null)

/** An emailed code for [email]; type is "signup" or "reset". */
data class VerifyOtpRequest(val email: String, val otp: Int, val type: String)

/** The email whose account gets a code (a new sign-up code or a password reset code). */
data class EmailRequest(val email: String)

/** A new password, with the reset token from the verified code. */
data class NewPasswordRequest(val token: String, val password: String)

/** Checks a store purchase token for a product. */
data class PurchaseInfoRequest(val productId: String, val purchaseToken: String)

/** Whether the checked purchase is paid and active. */
data class PurchaseInfoResponse(val paid: Boolean = false, val message: String? = null)

/**
 * The signed-in devices of the account.
 */
data class LoginSessionsResponse(
    val code: Int = 0,
    val message: String? = null,
    val data: List<SessionData>? = null
) {
    /** One signed-in device. */
    data class SessionData(val id: Int, val name: String, val lastActive: String? = null)
}
