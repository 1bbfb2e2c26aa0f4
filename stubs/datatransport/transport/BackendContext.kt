// Stand-in for datatransport's TransportContext and its builder (R8 renamed them transport.BackendContext).
package transport

import priority.Priority

class BackendContext {
    class Builder {
        @JvmField var d: ByteArray? = null
        @JvmField var e: Priority? = null

        fun C(backendName: String?): Builder {
            return this
        }

        fun c(): BackendContext = BackendContext()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
