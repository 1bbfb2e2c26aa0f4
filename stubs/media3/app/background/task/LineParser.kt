// Stand-in for Media3's xs:dateTime line parser (R8 moved it to app.background.task.LineParser):
// the UTC time in milliseconds.
package app.background.task

import java.time.OffsetDateTime

object LineParser {
    @JvmStatic
    fun parse(line: String?): Long = OffsetDateTime.parse(line!!.trim()).toInstant().toEpochMilli()
}
