// Stand-in for a Media3 analytics event lambda (R8 renamed it events.EventDispatch).
package events

class EventDispatch(eventTime: Any?, payload: Any?, kind: Int)
