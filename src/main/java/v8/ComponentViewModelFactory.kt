package v8

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.dialogs.castComponent
import z8.ViewModelComponentBuilder

/**
 * The view-model factory of the activity and its fragments: a class named in [keys] is built by a
 * fresh component from [builder]; any other class goes to [delegate].
 */
class ComponentViewModelFactory(
    private val builder: ViewModelComponentBuilder,
    private val delegate: ViewModelProvider.Factory,
    private val keys: Set<String>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (modelClass.name !in keys) return delegate.create(modelClass, extras)
        val provider = builder.build().viewModelProviders()[modelClass.name]!!
        return modelClass.cast(provider.get())!!
    }

    companion object {
        /** The factory for [fragment], with the fragment's own default factory as [delegate]. */
        fun forFragment(fragment: Fragment, delegate: ViewModelProvider.Factory): ComponentViewModelFactory {
            val data = castComponent(ActivityEntryPoint::class.java, fragment.requireActivity()).factoryData()
            return ComponentViewModelFactory(data.componentBuilder, delegate, data.viewModelKeys)
        }
    }
}
