package w8

import androidx.activity.ComponentActivity
import com.valtavo.proxy.unblock.privatevpn.fastvpn.ApplicationClass
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import v8.FactoryData

/**
 * The component manager of one activity. Its component hands the activity the inputs of its
 * view-model factory, built from the application's [ApplicationClass.container].
 */
class b_2(val d: ComponentActivity) : GeneratedComponentManager<Any> {

    /** The manager of what outlives a configuration change. */
    val e = f_2(d, d)

    /** The saved-state holder, attached in onCreate and detached in onDestroy. */
    var f: SavedStateHandleHolder? = null

    private val component by lazy {
        val builder = z8.b_2((d.application as ApplicationClass).container)
        val data = FactoryData(builder, builder.build().viewModelProviders().keys)
        object : v8.a_2, GeneratedComponent {
            override fun a() = data
        }
    }

    override fun generatedComponent(): Any = component
}
