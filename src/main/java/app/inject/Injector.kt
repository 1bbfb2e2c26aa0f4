package app.inject

import javax.inject.Provider

/**
 * Hands out the view-model providers of a component, keyed by view-model class name.
 */
interface Injector {
    fun viewModelProviders(): Map<String, Provider<*>>
}
