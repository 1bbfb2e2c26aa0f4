// Stand-in for Media3's MediaChunkIterator (R8 renamed it W0.SampleReader).
package W0

interface SampleReader {
    fun peekDurationUs(): Long
    fun peekTimestampUs(): Long
    fun next(): Boolean
}
