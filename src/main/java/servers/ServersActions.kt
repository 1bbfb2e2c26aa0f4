package servers

import android.view.MotionEvent
import android.view.View
import app.databinding.AllServerBinding
import app.dialogs.showSnackbar
import com.bumptech.glide.ViewExtensions
import com.valtavo.proxy.unblock.privatevpn.fastvpn.R
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment.ServersFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The servers screen's toolbar buttons: [kind] 0 goes back, 1 opens the location screen. */
class ServerClickHandler(private val fragment: ServersFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.handleBackPress()
            else -> ViewExtensions.navigate(fragment, R.id.locationFragment, null)
        }
    }
}

/** A touch on the search field's end icon, where it has one, clears the search text. */
class SearchTouchListener(private val binding: AllServerBinding, private val fragment: ServersFragment) :
    View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val clearIcon = binding.edtSearch.compoundDrawablesRelative[2] ?: return false
        if (event.action != MotionEvent.ACTION_UP || event.x < view.width - view.paddingEnd - clearIcon.bounds.width()) {
            return false
        }
        binding.edtSearch.setText("")
        return true
    }
}

/** After a feedback went out from the servers screen: tells that the request was added, while the screen is shown. */
class RequestAddedJob(private val fragment: ServersFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val root = fragment.binding?.root ?: return
        showSnackbar(root, fragment.getString(R.string.request_added))
    }
}
