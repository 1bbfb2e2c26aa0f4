/*
 * Builds view models for the app: eight ScopedProvider instances, each bound to this component,
 * its container and a fixed index, are published by class name through viewModelProviders. The
 * view-model factory then calls get on the matching provider. Those providers reach back into this
 * component for the container's shared dependencies and for createLocationRepository.
 */
package app.di

import app.api.ApiService
import app.auth.AuthViewModel
import app.component.Component
import app.connect.ConnectViewModel
import app.feedback.FeedbackViewModel
import app.inject.Injector
import app.location.LocationViewModel
import app.remoteconfig.LocationRepository
import app.selection.LocationSelector
import app.splash.SplashViewModel
import app.splittunnel.SplitTunnelViewModel
import billing.BillingViewModel
import javax.inject.Provider

class AppComponent(
    val container: ComponentContainer, module: ComponentModule
) : Component, Injector {
    /**
     * The trailing integer picks the branch in ScopedProvider.get, so indices 0 to 7 here must
     * stay in step with that when expression or a class gets the wrong object.
     */
    val authViewModelProvider: ScopedProvider = ScopedProvider(container, this, 0)
    val billingViewModelProvider: ScopedProvider = ScopedProvider(container, this, 1)
    val connectViewModelProvider: ScopedProvider = ScopedProvider(container, this, 2)
    val feedbackViewModelProvider: ScopedProvider = ScopedProvider(container, this, 3)
    val locationViewModelProvider: ScopedProvider = ScopedProvider(container, this, 4)
    val locationSelectorProvider: ScopedProvider = ScopedProvider(container, this, 5)
    val splashViewModelProvider: ScopedProvider = ScopedProvider(container, this, 6)
    val splitTunnelViewModelProvider: ScopedProvider = ScopedProvider(container, this, 7)

    /** The view-model factory builds each of these classes with its provider above. */
    override fun viewModelProviders(): Map<String, Provider<*>> = mapOf(
        AuthViewModel::class.java.name to authViewModelProvider,
        BillingViewModel::class.java.name to billingViewModelProvider,
        ConnectViewModel::class.java.name to connectViewModelProvider,
        FeedbackViewModel::class.java.name to feedbackViewModelProvider,
        LocationViewModel::class.java.name to locationViewModelProvider,
        LocationSelector::class.java.name to locationSelectorProvider,
        SplashViewModel::class.java.name to splashViewModelProvider,
        SplitTunnelViewModel::class.java.name to splitTunnelViewModelProvider,
    )

    /**
     * Builds a fresh LocationRepository on every call from the container's API service, so the
     * connect, location and selector providers each get their own repository rather than a shared
     * one.
     */
    fun createLocationRepository() =
        LocationRepository(container.apiServiceProvider.get() as ApiService)
}
