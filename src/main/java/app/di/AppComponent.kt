package app.di

import app.api.ApiService
import app.component.Component
import app.inject.Injector
import app.remoteconfig.LocationRepository

class AppComponent(
    val container: ComponentContainer, module: ComponentModule
) : Component, Injector {
    /**
     * Each index must match its branch in ScopedProvider.get. A wrong index returns an object of
     * another type than the field name says.
     */
    val authViewModelProvider: ScopedProvider = ScopedProvider(container, this, 0)
    val billingViewModelProvider: ScopedProvider = ScopedProvider(container, this, 1)
    val connectViewModelProvider: ScopedProvider = ScopedProvider(container, this, 2)
    val feedbackViewModelProvider: ScopedProvider = ScopedProvider(container, this, 3)
    val locationViewModelProvider: ScopedProvider = ScopedProvider(container, this, 4)
    val locationSelectorProvider: ScopedProvider = ScopedProvider(container, this, 5)
    val splashViewModelProvider: ScopedProvider = ScopedProvider(container, this, 6)
    val splitTunnelViewModelProvider: ScopedProvider = ScopedProvider(container, this, 7)

    /**
     * Every call makes a new repository, so callers never share one instance.
     */
    fun createLocationRepository() =
        LocationRepository(container.apiServiceProvider.get() as ApiService)
}
