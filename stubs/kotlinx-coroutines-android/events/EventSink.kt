// Stand-in for a coroutine channel's send step that R8 folded into TaskRunnable's kind 5 (renamed
// events.EventSink).
package events

class EventSink {
    fun send(value: Any?) = Unit
}
