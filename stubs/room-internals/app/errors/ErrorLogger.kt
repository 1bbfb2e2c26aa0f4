// Stand-in for androidx.sqlite 2.5's throwSQLiteException (R8 moved it to app.errors.ErrorLogger).
package app.errors

import android.database.SQLException

object ErrorLogger {
    @JvmStatic
    fun throwSqlException(errorCode: Int, message: String?): Nothing =
        throw SQLException("Error code: $errorCode" + if (message != null) ", message: $message" else "")
}
