// Stand-in for datatransport's uploader and its start-up work initializer (package uploader).
package uploader

import transport.TransportContext

/** Schedules an upload for a transport context. */
fun interface WorkScheduler {
    fun schedule(context: TransportContext, attempt: Int, force: Boolean)
}

class MetricsUploader(@JvmField val eventStore: Any)

class WorkInitializer(@JvmField val store: Any, @JvmField val scheduler: WorkScheduler)
