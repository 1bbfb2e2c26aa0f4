package w8

import androidx.activity.ComponentActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import v8.ActivityEntryPoint
import v8.FactoryData
import z8.ViewModelComponentBuilder

/**
 * The component manager of one activity. Its component hands the activity the inputs of its
 * view-model factory, built from the application's [ApplicationClass.container].
 */
class ActivityComponentManager(val activity: ComponentActivity) : GeneratedComponentManager<Any> {

    /** The manager of what outlives a configuration change. */
    val retainedManager = RetainedComponentManager(activity, activity)

    /** The saved-state holder, attached in onCreate and detached in onDestroy. */
    var savedStateHandleHolder: SavedStateHandleHolder? = null

    private val component by lazy {
        val builder = ViewModelComponentBuilder((activity.application as ApplicationClass).container)
        val data = FactoryData(builder, builder.build().viewModelProviders().keys)
        object : ActivityEntryPoint, GeneratedComponent {
            override fun factoryData() = data
        }
    }

    override fun generatedComponent(): Any = component
}
