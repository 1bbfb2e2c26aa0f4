// Stand-in for a coroutine channel's send step that R8 folded into TaskRunnable's kind 5 (renamed
// events.EventSink): values sent are kept in order.
package events

class EventSink {
    @JvmField val sent = ArrayList<Any?>()

    fun send(value: Any?) {
        sent += value
    }
}
