/*
 * Creates the shared infrastructure objects that ComponentContainer hands out, one kind per index.
 * These cover the context, the networking stack, the Room database and its DAO holder, and the
 * Firebase services with their loaders. Several branches depend on others through the container:
 * the API service pulls Moshi, the DAO holder pulls the database, and both loaders pull the remote
 * config. Branches that build an object build a new one per call, so any sharing depends on how
 * the container wraps these providers.
 */
package app.di

import androidx.room.Room
import app.api.ApiService
import app.json.JsonFactory
import app.remoteconfig.ExperimentsLoader
import app.remoteconfig.RemoteConfigLoader
import app.remoteconfig.VpnDaoHolder
import app.util.BackPressRegistrar
import com.google.firebase.Firebase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.squareup.moshi.Moshi
import com.valtavo.proxy.unblock.privatevpn.fastvpn.data_layer.local.db.VPNDatabase
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Creates the application-scoped dependency selected by [index].
 */
class SingletonProvider(
    val container: ComponentContainer,
    val index: Int
) : Provider<Any> {
    /**
     * Indices 0 to 8 are valid; anything else throws AssertionError.
     */
    override fun get(): Any = when (index) {
        0 -> {
            val context = container.app.context
            BackPressRegistrar.checkProvided(context)
            context
        }

        1 -> {
            val moshi = container.moshiProvider.get() as Moshi
            // The base URL comes from the backend.url system property, with a loopback address
            // when it is unset. The slash is appended because Retrofit rejects base URLs whose
            // path does not end in "/". A property value that already ends in a slash yields a
            // double slash.
            val baseUrl = System.getProperty("backend.url", "http://127.0.0.1") + "/"
            val client = OkHttpClient.Builder().apply {
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                callTimeout(20, TimeUnit.SECONDS)
                // OkHttp does not retry failed connections here. NO_PROXY sends requests directly
                // even when a system proxy is configured. The 20-second call timeout caps the
                // whole call across its connect, read and write phases.
                retryOnConnectionFailure(false)
                proxy(Proxy.NO_PROXY)
            }.build()

            val apiService = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(ApiService::class.java)
            BackPressRegistrar.checkProvided(apiService)
            apiService
        }

        2 -> {
            Moshi.Builder().apply {
                // Moshi runs this factory ahead of its built-in adapters, so it gets the first
                // chance to supply adapters for the API service's converter.
                add(JsonFactory(6))
            }.build()
        }

        3 -> {
            VpnDaoHolder(container.databaseProvider.get() as VPNDatabase)
        }

        4 -> {
            val context = container.app.context
            BackPressRegistrar.checkProvided(context)
            Room.databaseBuilder(
                context, VPNDatabase::class.java, "private_vpn"
            ).apply {
                // When no migration path exists for a schema version change, Room drops and
                // recreates the tables instead of failing. Stored data is lost on such upgrades.
                fallbackToDestructiveMigration()
            }.build()
        }

        5 -> {
            val firestore = FirebaseFirestore.getInstance()
            BackPressRegistrar.checkProvided(firestore)
            firestore
        }

        6 -> {
            val context = container.app.context
            BackPressRegistrar.checkProvided(context)
            RemoteConfigLoader(
                context, container.remoteConfigProvider.get() as FirebaseRemoteConfig
            )
        }

        7 -> {
            val firebaseRemoteConfig = Firebase.remoteConfig
            BackPressRegistrar.checkProvided(firebaseRemoteConfig)
            firebaseRemoteConfig
        }

        8 -> {
            // Reuses the same FirebaseRemoteConfig source as the loader at index 6, through the
            // container's remoteConfigProvider.
            ExperimentsLoader(container.remoteConfigProvider.get() as FirebaseRemoteConfig)
        }

        else -> throw AssertionError(index)
    }
}
