// Stand-in for a Media3 analytics event lambda (R8 renamed it events.EventDispatch).
package events

class EventDispatch(@JvmField val eventTime: Any?, @JvmField val payload: Any?, @JvmField val kind: Int)
