// Stand-in for datatransport's TransportContext and its builder (R8 moved them into package transport).
package transport

import priority.Priority

class TransportContext {
    class Builder {
        @JvmField var d: ByteArray? = null
        @JvmField var e: Priority? = null

        fun C(backendName: String?): Builder {
            return this
        }

        fun c(): TransportContext = TransportContext()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
