// Stand-in for datatransport's CCT log batch and response (R8 renamed them into package logapi).
package logapi

import java.io.Reader
import org.json.JSONObject

/** The events of one upload. */
class LogBatch

/** The server's answer: how long to wait before the next upload. */
class LogResponse(@JvmField val waitMillis: Long) {
    companion object {
        @JvmStatic
        fun parse(reader: Reader): LogResponse = LogResponse(JSONObject(reader.readText()).optLong("nextRequestWaitMillis", 0L))
    }
}
