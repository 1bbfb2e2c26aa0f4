package w8

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The manager of an activity's retained state: a [d_2] kept in the activity's view-model store.
 */
class f_2(val b: ViewModelStoreOwner, val c: Context) {

    companion object {
        /** The provider of the retained [d_2] of [owner]. */
        fun b(owner: ViewModelStoreOwner, context: Context) = ViewModelProvider(owner, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.cast(d_2(SavedStateHandleHolder(context is ComponentActivity)))!!
        })
    }
}
