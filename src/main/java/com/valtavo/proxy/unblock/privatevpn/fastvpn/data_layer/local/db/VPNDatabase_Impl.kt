package com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.ServersDatabase
import app.settings.ActionRunner

/**
 * The implementation of [VPNDatabase] that Room's annotation processor would generate; Room finds
 * it by name.
 */
class VPNDatabase_Impl : VPNDatabase() {
    /** Builds the DAO on first use (ActionRunner case 11). */
    private val serversDao = lazy(ActionRunner(this, 11))

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `servers_list` (`id` INTEGER NOT NULL, `countryName` TEXT NOT NULL, " +
                        "`city_name` TEXT NOT NULL, `flag` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `lat` TEXT NOT NULL, " +
                        "`lng` TEXT NOT NULL, `ip_address` TEXT NOT NULL, `protocol` TEXT NOT NULL, " +
                        "`server_content` TEXT NOT NULL, `amnezia_content` TEXT NOT NULL, `type` TEXT NOT NULL, " +
                        "`user_name` TEXT NOT NULL, `password` TEXT NOT NULL, `server_type` TEXT NOT NULL, " +
                        "`ping` REAL NOT NULL, `domain` TEXT NOT NULL, `port` TEXT NOT NULL, " +
                        "`encryption_method` TEXT NOT NULL, `excluded_protocols` TEXT NOT NULL, " +
                        "`shadow_socks_countries_list` TEXT NOT NULL, `ikev2_countries_list` TEXT NOT NULL, " +
                        "`total_users` INTEGER NOT NULL, `allowed_users` INTEGER NOT NULL, `remote_id` TEXT NOT NULL, " +
                        "`server_speed` REAL NOT NULL, `cpu_usage` REAL NOT NULL, PRIMARY KEY(`id`))"
                )
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `servers_list`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}

            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, IDENTITY_HASH, IDENTITY_HASH)
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name).callback(openCallback).build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    override fun createInvalidationTracker() =
        InvalidationTracker(this, HashMap(0), HashMap(0), "servers_list")

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `servers_list`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun serversDao() = serversDao.value as ServersDatabase

    private companion object {
        const val IDENTITY_HASH = "7c1b0d0a4bd5e1f0a43ef1d2c3b7a905"
    }
}
