package app.remoteconfig

/**
 * The outcome of the app's install check: trusted, untrusted ([Untrusted]) or failed.
 */
sealed class IntegrityResult

object Trusted : IntegrityResult()

data class IntegrityError(val message: String?) : IntegrityResult()

typealias UntrustedSource = Untrusted
