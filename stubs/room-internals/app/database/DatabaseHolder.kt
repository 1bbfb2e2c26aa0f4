// Stand-in for the Room holder whose database field R8's merged lambda sets (app.database.DatabaseHolder).
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseHolder {
    var db: SupportSQLiteDatabase? = null
}
