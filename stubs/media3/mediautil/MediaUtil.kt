// Stand-in for Media3's Util/Consumer (R8 renamed them into package mediautil).
package mediautil

object MediaUtil {
    @JvmStatic
    fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}

fun interface ItemConsumer {
    fun accept(value: Any?)
}
