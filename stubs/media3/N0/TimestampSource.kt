// Stand-in for a Media3 stream-time converter interface (R8 renamed it N0.TimestampSource).
package N0

interface TimestampSource {
    fun toStreamTime(timeUs: Long): Long
}
