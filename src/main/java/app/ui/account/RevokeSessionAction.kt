package app.ui.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.auth.AuthRepository
import app.auth.AuthViewModel
import app.background.task.StringHelper
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.AppPreferences
import com.valtavo.proxy.unblock.privatevpn.fastvpn.presentation_layer.core.fragments.authentication.account.AccountFragment

/**
 * Revokes one login session by ID. The ID becomes the last URL path segment, so 42 ends the URL
 * with "/sessions/42". The request runs in the view model's scope.
 */
class RevokeSessionAction(val fragment: AccountFragment, val sessionId: Int) : Function0<Any> {

    override fun invoke(): Any {
        val vm: AuthViewModel = fragment.viewModel
        val prefs = AppPreferences.preferences
        val authHeader = StringHelper.concat("Bearer ", prefs?.getString("loginToken", ""))
        val url = "https://api.service.example/api/android/auth/sessions/$sessionId"
        val block = AuthRepository(vm, authHeader, url, null)
        vm.viewModelScope.launch(Dispatchers.Default, block = block)
        return Unit
    }
}
