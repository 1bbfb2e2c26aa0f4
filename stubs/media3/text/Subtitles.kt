// Stand-in for Media3's subtitle-parsing internals (R8 renamed them into package text): timed cues,
// encoded samples and the reader that collects them.
package text

/** Cues shown from [startTimeUs] for [durationUs]. */
class TimedCues(@JvmField val cues: List<Any?>, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long)

/** One encoded sample at [timeUs]. */
class Sample(@JvmField val bytes: ByteArray, @JvmField val timeUs: Long)

/** Collects samples and writes those at or after [seekTimeUs] to [output]. */
class SubtitleReader(@JvmField val output: MutableList<Sample>) {
    @JvmField val samples = ArrayList<Sample>()
    @JvmField var seekTimeUs: Long = -9223372036854775807L

    fun writeSample(sample: Sample) {
        output.add(sample)
    }
}
