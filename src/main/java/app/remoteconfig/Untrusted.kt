/*
 * IntegrityResult case carrying a user-facing message about the install source.
 */
package app.remoteconfig

data class Untrusted(
    val reason: String = "It looks like this app was not installed from a trusted source. Please download the app from the official store to ensure your security."
) : IntegrityResult()
