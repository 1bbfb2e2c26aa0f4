// Stand-in for Media3 extractor internals (R8 renamed them into package extractor): FLAC stream
// metadata and the seeker's time converter.
package extractor

class StreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

fun interface TimestampConverter {
    fun toTargetTime(timeUs: Long): Long
}

/** A seek map: the stream's duration and whether it can seek. */
interface DataCallback {
    fun getDurationUs(): Long
    fun isSeekable(): Boolean
}

/** A seek map that cannot seek. */
class UnseekableDataCallback(private val durationUs: Long) : DataCallback {
    override fun getDurationUs(): Long = durationUs
    override fun isSeekable(): Boolean = false
}
