package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.entities.ServerEntity

/**
 * Reads and writes the stored server list.
 */
@Dao
interface ServersDatabase {
    /** Inserts each server, replacing a stored row with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceAll(servers: List<ServerEntity>)

    @Query("SELECT * FROM servers_list")
    suspend fun getAll(): List<ServerEntity>

    @Query("DELETE FROM servers_list WHERE id = :id")
    suspend fun deleteById(id: Int)
}
