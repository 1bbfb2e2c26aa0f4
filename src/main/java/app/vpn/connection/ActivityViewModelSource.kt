/*
 * Returns one of the activity's view-model pieces each time it is invoked, chosen by kind: the
 * default factory for 0 and 3, the store for 1 and 4.
 */
package app.vpn.connection

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelSource(
    private val activity: ComponentActivity,
    private val kind: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Every other kind, including negatives, returns the default creation extras.
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            else ->  activity.defaultViewModelCreationExtras
        }
    }
}
