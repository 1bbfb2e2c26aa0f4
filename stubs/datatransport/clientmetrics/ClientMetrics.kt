// Stand-in for datatransport's client metrics (R8 renamed them into package clientmetrics).
package clientmetrics

enum class DropReason { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }

class ClientMetrics(
    @JvmField val window: Any?,
    @JvmField val sources: List<Any?>,
    @JvmField val global: Any?,
    @JvmField val namespace: String,
) {
    companion object {
        @JvmField val defaultValue = ClientMetrics(null, emptyList(), null, "")
    }
}
