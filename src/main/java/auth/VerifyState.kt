package auth

/**
 * The verification screen's next step: a new code was sent (VERIFY_OTP), a reset code was verified
 * (RESET_PASSWORD_SCREEN: choose the new password), or a sign-up code was verified
 * (SIGN_IN_SCREEN: the new account signs in).
 */
enum class VerifyState { VERIFY_OTP, RESET_PASSWORD_SCREEN, SIGN_IN_SCREEN }
