package app.splash

import android.content.Context
import android.util.Base64
import app.remoteconfig.IntegrityResult
import app.repositories.RatingRepository
import app.ui.account.AccountDialogAction
import app.ui.fragment.BaseViewModel
import java.security.SecureRandom
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The splash screen's view model (also the install check's, as IntegrityViewModel). Created with
 * the splash, it starts the install check with a fresh nonce; the outcome lands in
 * [integrityState] (null until it is known).
 */
class SplashViewModel(@Suppress("UNUSED_PARAMETER") repository: RatingRepository, val context: Context) : BaseViewModel() {

    val integrityState = MutableStateFlow<IntegrityResult?>(null)

    init {
        val nonce = ByteArray(24).also { SecureRandom().nextBytes(it) }
        AccountDialogAction(this, 29).invoke(Base64.encodeToString(nonce, Base64.URL_SAFE or Base64.NO_WRAP))
    }
}
