package w8

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The manager of an activity's retained state: a [RetainedStateViewModel] kept in the activity's
 * view-model store.
 */
class RetainedComponentManager(val owner: ViewModelStoreOwner, val context: Context) {

    companion object {
        /** The provider of the retained [RetainedStateViewModel] of [owner]. */
        fun viewModelProvider(owner: ViewModelStoreOwner, context: Context) = ViewModelProvider(owner, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.cast(RetainedStateViewModel(SavedStateHandleHolder(context is ComponentActivity)))!!
        })
    }
}
