package app.ui.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth.AuthViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment

/**
 * Revokes one login session by ID (the backend's sessions/{id} call). The request runs in the view
 * model's scope.
 */
class RevokeSessionAction(val fragment: AccountFragment, val sessionId: Int) : Function0<Any> {

    override fun invoke(): Any {
        val vm: AuthViewModel = fragment.viewModel
        val prefs = AppPreferences.prefs
        val authHeader = "Bearer ${prefs?.getString("loginToken", "")}"
        vm.viewModelScope.launch(Dispatchers.Default) { vm.revokeSession(authHeader, sessionId) }
        return Unit
    }
}
