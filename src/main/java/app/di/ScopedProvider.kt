/*
 * Builds view models and the location selector on demand for AppComponent. The index fixed at
 * construction picks one branch of get. That branch assembles repositories and helpers from the
 * container's context, API service, server database, Firestore and state-source providers. Nothing
 * is cached here, so every get call returns a newly built object with new repositories. An index
 * outside 0 to 7 fails with an AssertionError rather than returning null, although the declared
 * type allows null.
 */
package app.di

import android.content.Context
import app.api.ApiService
import app.auth.AuthViewModel
import app.compat.CompatHelper
import app.connect.ConnectViewModel
import app.feedback.FeedbackViewModel
import app.location.LocationViewModel
import app.media.crypto.CipherCodecHelper
import app.remoteconfig.AuthRepository
import app.remoteconfig.InstalledAppsProvider
import app.remoteconfig.ServerListManager
import app.remoteconfig.VpnDaoHolder
import app.repositories.BillingRepository
import app.repositories.RatingRepository
import app.selection.LocationSelector
import app.splash.SplashViewModel
import app.splittunnel.SplitTunnelViewModel
import app.state.ConfigSource
import app.state.ConnectStateSource
import app.tasks.FeedbackRepository
import app.util.BackPressRegistrar
import billing.BillingViewModel
import com.google.firebase.firestore.FirebaseFirestore
import javax.inject.Provider

/**
 * Creates the view model selected by [index].
 */
class ScopedProvider(
    val container: ComponentContainer, val component: AppComponent, val index: Int,
) : Provider<Any?> {
    /**
     * Branches mix component.container and container. When built by AppComponent both are the same
     * instance, so either path reaches the same providers.
     */
    override fun get(): Any? = when (index) {
        0 -> {
            AuthViewModel(
                AuthRepository(
                    component.container.contextProvider.get() as Context,
                    component.container.apiServiceProvider.get() as ApiService
                )
            )
        }

        1 -> {
            CipherCodecHelper(2)
            val repository = BillingRepository()
            // The API service is set as a property after construction, so it is in place before
            // the repository is handed to BillingViewModel.
            repository.apiService = component.container.apiServiceProvider.get() as ApiService

            BillingViewModel(
                container.contextProvider.get() as Context,
                repository
            )
        }

        // The server list manager combines the API service, the server database, Firestore and a
        // fresh LocationRepository. Config and connect state come from the container's own source
        // providers.
        2 -> {
            ConnectViewModel(
                ServerListManager(
                    component.container.contextProvider.get() as Context,
                    component.container.apiServiceProvider.get() as ApiService,
                    CipherCodecHelper(
                        component.container.contextProvider.get() as Context,
                        CipherCodecHelper(2)
                    ),
                    CompatHelper(1),
                    component.container.serversDbProvider.get() as VpnDaoHolder,
                    component.container.firestoreProvider.get() as FirebaseFirestore,
                    CipherCodecHelper(2),
                    component.createLocationRepository()
                ),
                container.configSourceProvider.get() as ConfigSource,
                container.connectStateSourceProvider.get() as ConnectStateSource
            )
        }

        3 -> {
            val repository = FeedbackRepository(
                component.container.contextProvider.get() as Context,
                component.container.apiServiceProvider.get() as ApiService
            )
            FeedbackViewModel(repository)
        }

        // LocationViewModel and LocationSelector (index 5) each get a separate LocationRepository,
        // so the two share no repository instance.
        4 -> {
            LocationViewModel(component.createLocationRepository())
        }

        5 -> {
            LocationSelector(component.createLocationRepository())
        }

        6 -> {
            val repository = RatingRepository()
            repository.apiService = component.container.apiServiceProvider.get() as ApiService

            // This branch takes the context straight from container.app instead of
            // contextProvider, and passes it through BackPressRegistrar.checkProvided before use,
            // as SingletonProvider does for its context.
            val context = container.app.context
            BackPressRegistrar.checkProvided(context)
            SplashViewModel(
                repository, context
            )
        }

        7 -> {
            SplitTunnelViewModel(
                InstalledAppsProvider(component.container.contextProvider.get() as Context, 0),
            )
        }

        else -> throw AssertionError(index)
    }
}
