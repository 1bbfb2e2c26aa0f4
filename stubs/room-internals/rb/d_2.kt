// Stand-in for androidx.sqlite 2.5's execSQL extension (R8 renamed it rb.d_2.o).
package rb

object d_2 {
    @JvmStatic
    fun o(connection: b2.a_2, sql: String) = connection.execSQL(sql)
}
