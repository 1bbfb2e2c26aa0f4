// Stand-in for a diagnostics result callback (R8 renamed it events.EventListener).
package events

import java.io.Serializable

interface EventListener {
    fun onResult(code: Int, payload: Serializable?)
}
