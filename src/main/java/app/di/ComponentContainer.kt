package app.di

import android.content.Context
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The application-scoped dependencies. Each provider builds its object on the first call and
 * hands out that same object afterwards.
 */
class ComponentContainer(context: Context) {

    /** The application context that the providers build with. */
    class AppModule(val context: Context)

    val app = AppModule(context)

    val contextProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 0))
    val apiServiceProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 1))
    val moshiProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 2))
    val serversDbProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 3))
    val databaseProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 4))
    val firestoreProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 5))
    val configSourceProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 6))
    val remoteConfigProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 7))
    val connectStateSourceProvider: Provider<Any> = DoubleCheck.provider(SingletonProvider(this, 8))
}
