// Stand-in for the WireGuard/AmneziaWG key class (no registry here serves it; R8 renamed it to
// mb.b_2, the app also names it app.vpn.crypto.PrivateKey): a 32-byte Curve25519 key.
package mb

import app.vpn.crypto.KeyFormatException
import java.util.Base64

/** A Curve25519 key of 32 bytes, carried in configs and to the backend as base64. */
class b_2(val bytes: ByteArray) {

    /** The key as base64. */
    fun d(): String = Base64.getEncoder().encodeToString(bytes)

    companion object {
        /** Parses a base64 key; text that is not base64 of 32 bytes throws [KeyFormatException]. */
        @JvmStatic
        fun c(base64: String): b_2 {
            val bytes = try {
                Base64.getDecoder().decode(base64)
            } catch (e: IllegalArgumentException) {
                throw KeyFormatException(e)
            }
            if (bytes.size != 32) throw KeyFormatException(null)
            return b_2(bytes)
        }
    }
}
