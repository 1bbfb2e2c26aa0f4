// Stand-in for androidx.sqlite 2.5's SQLiteConnection (R8 renamed it database.DbConnection), which
// the served androidx.sqlite 2.4 lacks: it hands on to a SupportSQLiteDatabase.
package database

import androidx.sqlite.db.SupportSQLiteDatabase
import storage.Statement

class DbConnection(private val db: SupportSQLiteDatabase) {
    fun prepare(sql: String) = Statement(db.compileStatement(sql))
}
