// Stand-in for the WireGuard/AmneziaWG key pair class (no registry here serves it; R8 renamed it to
// ma.n_2, the app also names it app.vpn.util.TypeParameterEraser): an X25519 key pair, worked out
// with the JDK's X25519.
package ma

import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.NamedParameterSpec
import java.security.spec.XECPrivateKeySpec
import java.security.spec.XECPublicKeySpec
import javax.crypto.KeyAgreement
import mb.b_2

/** A private key [c] and its public key [d]. */
class n_2(val c: b_2) {

    /** The public key: X25519 of the private key with the base point 9. */
    val d = b_2(publicKeyOf(c.bytes))

    /** A new random pair; the number is the tag R8 gave this constructor. */
    constructor(tag: Int) : this(b_2(ByteArray(32).also {
        SecureRandom().nextBytes(it)
        it[0] = (it[0].toInt() and 248).toByte()
        it[31] = (it[31].toInt() and 127 or 64).toByte()
    }))

    private companion object {
        fun publicKeyOf(privateKey: ByteArray): ByteArray {
            val factory = KeyFactory.getInstance("XDH")
            val agreement = KeyAgreement.getInstance("XDH")
            agreement.init(factory.generatePrivate(XECPrivateKeySpec(NamedParameterSpec.X25519, privateKey)))
            agreement.doPhase(factory.generatePublic(XECPublicKeySpec(NamedParameterSpec.X25519, BigInteger.valueOf(9))), true)
            return agreement.generateSecret()
        }
    }
}
