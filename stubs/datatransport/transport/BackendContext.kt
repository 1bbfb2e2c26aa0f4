// Stand-in for datatransport's TransportContext and its builder (R8 renamed them transport.BackendContext).
package transport

import priority.Priority

class BackendContext(@JvmField val backendName: String?, @JvmField val extras: ByteArray?, @JvmField val priority: Priority?) {
    class Builder {
        @JvmField var name: String? = null
        @JvmField var d: ByteArray? = null
        @JvmField var e: Priority? = null

        fun C(backendName: String?): Builder {
            name = backendName
            return this
        }

        fun c(): BackendContext = BackendContext(name, d, e)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
