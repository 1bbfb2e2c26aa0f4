// Stand-in for a library's counter and its consumer that R8 folded into TaskRunnable's kind 0
// (package counter).
package counter

fun interface Counter {
    fun count(): Int
}

fun interface CountConsumer {
    fun accept(count: Int)
}
