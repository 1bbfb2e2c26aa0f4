package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.ServersDatabase
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.entities.ServerEntity

/**
 * The app's database, "private_vpn", holding the last fetched server list for offline use.
 */
@Database(entities = [ServerEntity::class], version = 1, exportSchema = false)
abstract class VPNDatabase : RoomDatabase() {
    abstract fun serversDao(): ServersDatabase
}
