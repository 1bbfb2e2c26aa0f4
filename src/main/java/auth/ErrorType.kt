package auth

/** Which code a refused check was about: a sign-up email code or a password reset code. */
enum class ErrorType { EMAIL_OTP, RESET_PASSWORD }
