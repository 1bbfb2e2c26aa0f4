package z8

import app.di.AppComponent
import app.di.ComponentContainer
import app.di.ComponentModule

/**
 * Builds a view-model component over the application's [container].
 */
class ViewModelComponentBuilder(private val container: ComponentContainer) {
    fun build() = AppComponent(container, ComponentModule())
}
