// Stand-in for androidx.sqlite 2.5's SQLiteStatement (R8 renamed it storage.Statement), which the
// served androidx.sqlite 2.4 lacks: it hands on to a SupportSQLiteStatement (writes only).
package storage

import androidx.sqlite.db.SupportSQLiteStatement

class Statement(private val statement: SupportSQLiteStatement) : AutoCloseable {
    fun bindInt(index: Int, value: Int) = statement.bindLong(index, value.toLong())

    fun bindText(index: Int, value: String) = statement.bindString(index, value)

    fun bindDouble(index: Int, value: Double) = statement.bindDouble(index, value)

    fun bindNull(index: Int) = statement.bindNull(index)

    /** Runs the statement; a write has no row to step to, so false. */
    fun step(): Boolean {
        statement.executeInsert()
        return false
    }

    fun reset() = statement.clearBindings()

    override fun close() = statement.close()
}
