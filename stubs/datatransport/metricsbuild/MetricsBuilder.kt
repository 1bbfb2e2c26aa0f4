// Stand-in for datatransport's ClientMetrics builder (R8 renamed it metricsbuild.MetricsBuilder).
package metricsbuild

import clientmetrics.ClientMetrics

class MetricsBuilder(kind: Int, built: Boolean) {
    @JvmField var window: Any? = null
    @JvmField var sourceList: MutableList<Any?>? = null
    @JvmField var global: Any? = null
    @JvmField var namespace: String = ""

    fun build(): ClientMetrics = ClientMetrics(window, sourceList ?: emptyList(), global, namespace)
}
