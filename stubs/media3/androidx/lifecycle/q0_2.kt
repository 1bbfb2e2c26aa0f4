// Stand-in for Media3's CueEncoder (R8 moved it to androidx.lifecycle.q0_2): cues and their
// duration as bytes.
package androidx.lifecycle

object q0_2 {
    @JvmStatic
    fun m(cues: List<Any?>, durationUs: Long): ByteArray = (cues.joinToString("\n") + "\n" + durationUs).toByteArray()
}
