// Stand-in for androidx.sqlite 2.5's SQLiteDriver/SQLiteConnection (R8 renamed them b2.b_2/b2.a_2);
// the served sqlite 2.4.0 has neither.
package b2

/** An open database connection. */
interface a_2 {
    fun execSQL(sql: String)
}

/** Opens connections by file name. */
fun interface b_2 {
    fun open(fileName: String): a_2
}
