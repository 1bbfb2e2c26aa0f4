package auth

/**
 * The account action that succeeded: LOGIN (the devices changed, fetch them again), LOGOUT or
 * DELETE (the session is gone).
 */
enum class AccountType { LOGIN, LOGOUT, DELETE }
