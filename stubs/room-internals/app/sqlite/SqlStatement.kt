// Stand-in for androidx.sqlite 2.5's SQLiteStatement read side (R8 renamed it app.sqlite.SqlStatement);
// the served sqlite 2.4.0 has none.
package app.sqlite

interface SqlStatement {
    fun step(): Boolean
    fun getLong(index: Int): Long
}
