// Stand-in for datatransport's cursor-reading lambda (R8 renamed it rows.RowFunction): dropped-event
// rows (log source, reason, count) become client metrics.
package rows

import android.database.Cursor
import clientmetrics.ClientMetrics
import metricsbuild.MetricsBuilder

class RowFunction(
    store: Any?,
    @JvmField val map: MutableMap<Any?, Any?>,
    @JvmField val builder: MetricsBuilder,
    kind: Int,
) {
    fun apply(cursor: Cursor): ClientMetrics {
        while (cursor.moveToNext()) {
            map[cursor.getString(0) + "/" + cursor.getInt(1)] = cursor.getLong(2)
        }
        builder.sourceList = ArrayList(map.entries)
        return builder.build()
    }
}
