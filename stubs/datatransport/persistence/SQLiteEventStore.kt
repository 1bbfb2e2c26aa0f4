// Stand-in for datatransport's SQLite event store (R8 moved it into package persistence), which no
// registry serves.
package persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import clientmetrics.DropReason
import rows.RowFunction

/** A clock in milliseconds. */
fun interface Clock {
    fun getTime(): Long
}

/** Store limits; events older than [maxEventAge] ms are dropped. */
class EventStoreConfig(@JvmField val maxEventAge: Long)

class SQLiteEventStore(private val helper: SQLiteOpenHelper, @JvmField val clock: Clock, @JvmField val config: EventStoreConfig) {
    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Adds [count] to the dropped events of [transportName] for [reason]. */
    fun recordDropped(count: Int, reason: DropReason, transportName: String) {
        val database = getDatabase()
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)", arrayOf<Any>(transportName, reason.ordinal))
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", arrayOf<Any>(count, transportName, reason.ordinal))
    }

    companion object {
        /** Applies [function] to [cursor] and closes it. */
        @JvmStatic
        fun withCursor(cursor: Cursor, function: RowFunction): Any? = cursor.use { function.apply(it) }
    }
}
