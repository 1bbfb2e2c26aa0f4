// Stand-in for the WireGuard/AmneziaWG key library (no registry here serves it; R8 renamed it into
// the app): the error of a key that is no 32-byte base64 key.
package app.vpn.crypto

/** A key text that is not base64 or not 32 bytes long. */
class KeyFormatException(cause: Throwable?) : Exception(cause)
