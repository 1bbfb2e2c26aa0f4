// Stand-in for androidx.sqlite-framework's internal open-helper spec and OpenHelper (R8 renamed them
// sqlite.SQLiteHelperSpec / sqlite.DatabaseOpenHelper).
package sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

class SQLiteHelperSpec(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: SupportSQLiteOpenHelper.Callback,
    @JvmField val useNoBackupDirectory: Boolean,
    @JvmField val writeAheadLoggingEnabled: Boolean,
)

/** Opens the database file [name] at the callback's version. */
class DatabaseOpenHelper(context: Context, name: String?, dbRef: Any, callback: SupportSQLiteOpenHelper.Callback) :
    SQLiteOpenHelper(context, name, null, callback.version) {
    override fun onCreate(db: SQLiteDatabase) = Unit

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
