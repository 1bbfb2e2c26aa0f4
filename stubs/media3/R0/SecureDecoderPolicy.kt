// Stand-in for a Media3 releasable interface (R8 renamed it R0.SecureDecoderPolicy).
package R0

interface SecureDecoderPolicy {
    fun release()
}
