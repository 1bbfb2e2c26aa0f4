package v8

import z8.ViewModelComponentBuilder

/**
 * The inputs of [ComponentViewModelFactory]: the builder of view-model components
 * [componentBuilder] and the names of the view-model classes that it builds [viewModelKeys].
 */
class FactoryData(val componentBuilder: ViewModelComponentBuilder, val viewModelKeys: Set<String>)
