package watchers

import android.text.Editable
import android.text.TextWatcher
import app.databinding.ForgetPasswordBinding
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.server_selection_fragment.ServersFragment

/**
 * Text watchers chosen by [kind]: 0 clears the forgot-password screen's email error once it is
 * edited; 2 makes the servers screen's search text the search query that
 * its tabs filter by.
 */
class ForgetTextWatcher(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> (owner as ForgetPasswordBinding).edtEmail.error = null
            2 -> (owner as ServersFragment).serversViewModel.searchQuery.value = s?.toString() ?: ""
        }
    }
}
