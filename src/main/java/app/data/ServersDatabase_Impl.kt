/*
 * Runs the stored-server queries through Room: each suspend method passes its work to
 * CoroutinesRoom.execute, which is flagged as a transaction for the two writes. getAll builds one
 * ServerEntity per cursor row and parses its list columns with the shared converters. replaceAll
 * hands a copy of the list to SwitchLambda inside one transaction. deleteById reuses one prepared
 * statement.
 */
package app.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.ui.handler.SwitchLambda
import app.webview.bridge.BridgeAdapter
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.entities.ServerEntity
import database.DbConnection
import java.util.concurrent.Callable

/**
 * The implementation of [ServersDatabase] that Room's annotation processor would generate. Inserts
 * go through the generated insert code that R8 merged into SwitchLambda (its insert case) and
 * BridgeAdapter (the row binder).
 */
class ServersDatabase_Impl(private val db: RoomDatabase) : ServersDatabase {
    val converters = Converters()

    /** Binds one server row to the INSERT OR REPLACE statement. */
    val insertAdapter = BridgeAdapter(this)

    /**
     * acquire hands back the cached compiled statement when it is free, and release marks it free
     * again, so the DELETE is compiled once and then reused.
     */
    private val deleteByIdStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM servers_list WHERE id = ?"
    }

    override suspend fun replaceAll(servers: List<ServerEntity>) {
        CoroutinesRoom.execute(db, true, Callable {
            // Either every row of the batch is stored or, if an insert throws, none is.
            db.runInTransaction {
                // Copying the list keeps later changes to the caller's list out of the insert.
                SwitchLambda(INSERT_ALL, this, ArrayList(servers)).invoke(DbConnection(db.openHelper.writableDatabase))
            }
        })
    }

    override suspend fun getAll(): List<ServerEntity> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM servers_list", 0)
        return CoroutinesRoom.execute(db, false, Callable {
            val cursor = query(db, statement, false, null)
            try {
                // getColumnIndexOrThrow throws on a missing column, so a table that lacks any of
                // these columns fails the whole read instead of giving partial rows.
                val c = { name: String -> getColumnIndexOrThrow(cursor, name) }
                val rows = ArrayList<ServerEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val s = { name: String -> cursor.getString(c(name)) }
                    // Arguments follow ServerEntity's constructor order. id, total_users and
                    // allowed_users are read as ints; ping, server_speed and cpu_usage are read as
                    // doubles; the three list columns are parsed from JSON.
                    rows.add(
                        ServerEntity(
                            cursor.getInt(c("id")), s("countryName"), s("city_name"), s("flag"), s("time_zone"),
                            s("lat"), s("lng"), s("ip_address"), s("protocol"), s("server_content"),
                            s("amnezia_content"), s("type"), s("user_name"), s("password"), s("server_type"),
                            cursor.getDouble(c("ping")), s("domain"), s("port"), s("encryption_method"),
                            converters.toExcludedProtocols(s("excluded_protocols")),
                            converters.toStringList(s("shadow_socks_countries_list")),
                            converters.toStringList(s("ikev2_countries_list")),
                            cursor.getInt(c("total_users")), cursor.getInt(c("allowed_users")), s("remote_id"),
                            cursor.getDouble(c("server_speed")), cursor.getDouble(c("cpu_usage"))
                        )
                    )
                }
                rows
            } finally {
                // Runs even when a column lookup or JSON parse throws, and the pooled query then
                // goes back for reuse.
                cursor.close()
                statement.release()
            }
        })
    }

    override suspend fun deleteById(id: Int) {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = deleteByIdStatement.acquire()
            // Index 1 is the only ? in the DELETE; an id with no stored row deletes nothing.
            statement.bindLong(1, id.toLong())
            try {
                db.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    // Without this mark, endTransaction rolls the delete back.
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                // Frees the shared statement even after a failed delete, so the next call can take
                // it.
                deleteByIdStatement.release(statement)
            }
        })
    }

    private companion object {
        /** SwitchLambda's insert case (any case it has no other use for). */
        const val INSERT_ALL = -1
    }
}
